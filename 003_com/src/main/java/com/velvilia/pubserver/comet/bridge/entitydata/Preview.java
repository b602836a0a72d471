/*
 * Models a preview entity as a fixed set of named string attributes with typed accessors layered
 * on top. The PreviewAttribute enum supplies each attribute's name and default text, and
 * getAttributes hands the whole set to the inherited Comet3EntityData logic. Each getter reads one
 * attribute through the inherited get and converts it with TypeCastUtils; each setter converts
 * back to text and calls set. ButtonState and fromCode translate between integer codes and button
 * states. The class is abstract, so concrete preview kinds must extend it.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

public abstract class Preview extends Comet3EntityData {

	/**
	 * Fixed id for Java serialization; changing it makes previously serialized instances
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 1568412888918872200L;

    /**
     * Three button states, each returning its own integer code from getCode: 0, 1 and 2 in
     * declaration order; fromCode is the reverse mapping.
     */
    public enum ButtonState implements ButtonStateInterface {
        INVISIBLE {
            @Override
            public int getCode() {
                return 0;
            }
        },
        INACTIVE {
            @Override
            public int getCode() {
                return 1;
            }
        },
        ACTIVE {
            @Override
            public int getCode() {
                return 2;
            }
        }
    }

    /**
     * Reverse of getCode, so fromCode(x.getCode()) returns x for every constant. Any other code,
     * such as -1 or 7, falls back to INACTIVE instead of failing, so callers cannot tell an
     * unknown code from a genuine 1.
     */
    public static ButtonState fromCode(int code) {
        switch (code) {
            case 0: return ButtonState.INVISIBLE;
            case 1: return ButtonState.INACTIVE;
            case 2: return ButtonState.ACTIVE;
            default: return ButtonState.INACTIVE;
        }
    }

    /**
     * Package-private contract behind ButtonState; any new constant must implement getCode in its
     * own body.
     */
    interface ButtonStateInterface {
        public int getCode();
    }

    /**
     * Each constant pairs the attribute name from getName with the default text from getDefault;
     * numeric attributes default to numeric text such as "0", and text attributes default to an
     * empty string.
     */
    public enum PreviewAttribute implements Comet3Attribute {
        ID {
            @Override
            public String getName() {
                return "ID";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        ID2 {
            @Override
            public String getName() {
                return "ID2";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        ID3 {
            @Override
            public String getName() {
                return "ID3";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        STRINGID {
            @Override
            public String getName() {
                return "STRINGID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        NAME {
            @Override
            public String getName() {
                return "NAME";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        IMAGEPATH {
            @Override
            public String getName() {
                return "IMAGEPATH";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        IMAGEFORMAT {
            @Override
            public String getName() {
                return "IMAGEFORMAT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        /**
         * IMAGEWIDTH and IMAGEHEIGHT default to "1" rather than the "0" used by the other numeric
         * attributes.
         */
        IMAGEWIDTH {
            @Override
            public String getName() {
                return "IMAGEWIDTH";
            }

            @Override
            public String getDefault() {
                return "1";
            }
        },
        IMAGEHEIGHT {
            @Override
            public String getName() {
                return "IMAGEHEIGHT";
            }

            @Override
            public String getDefault() {
                return "1";
            }
        },
        IMAGERESOLUTION {
            @Override
            public String getName() {
                return "IMAGERESOLUTION";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        IMAGECOLORDEPTH {
            @Override
            public String getName() {
                return "IMAGECOLORDEPTH";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        /**
         * Defaults to "2", which is the code of ButtonState.ACTIVE; passing that code to fromCode
         * gives ACTIVE.
         */
        BUTTONSTATE {
            @Override
            public String getName() {
                return "BUTTONSTATE";
            }

            @Override
            public String getDefault() {
                return "2";
            }
        },
        LINKSCRIPT {
            @Override
            public String getName() {
                return "LINKSCRIPT";
            }

            @Override
            public String getDefault() {
                return "0";
            }
        },
        TEXTNAME_OR_INFO2 {
            @Override
            public String getName() {
                return "TEXTNAME_OR_INFO2";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        INFO1_OR_INFO3 {
            @Override
            public String getName() {
                return "INFO1_OR_INFO3";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        INFO2_OR_INFO1 {
            @Override
            public String getName() {
                return "INFO2_OR_INFO1";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        TEXT_OR_DESCRIPTION {
            @Override
            public String getName() {
                return "TEXT_OR_DESCRIPTION";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        SNIPPETTABLE {
            @Override
            public String getName() {
                return "SNIPPETTABLE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        SNIPPETCOLUMN {
            @Override
            public String getName() {
                return "SNIPPETCOLUMN";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
    }

    /**
     * Returns every PreviewAttribute constant in declaration order; Enum.values() builds a new
     * array on each call, so callers may modify it.
     */
    @Override
    public Comet3Attribute[] getAttributes() {
        return PreviewAttribute.values();
    }

    /**
     * Parses the stored ID text with TypeCastUtils.intValue; setId writes the int back as decimal
     * text, so the attribute is stored as text.
     */
    public int getId()
    {
    	return TypeCastUtils.intValue(get(PreviewAttribute.ID));        	
    }

    public void setId(int id)
    {
    	this.set(PreviewAttribute.ID, TypeCastUtils.stringValue(id));
    }

    /**
     * Same read-and-convert pattern as getId, applied to the ID2 attribute.
     */
    public int getId2()
    {
    	return TypeCastUtils.intValue(get(PreviewAttribute.ID2));        	
    }

    public void setId2(int id2)
    {
    	this.set(PreviewAttribute.ID2, TypeCastUtils.stringValue(id2));
    }

    /**
     * Same read-and-convert pattern as getId, applied to the ID3 attribute.
     */
    public int getId3()
    {
    	return TypeCastUtils.intValue(get(PreviewAttribute.ID3));        	
    }

    public void setId3(int id3)
    {
    	this.set(PreviewAttribute.ID3, TypeCastUtils.stringValue(id3));
    }

    /**
     * Returns the stored text without conversion.
     */
    public String getStringId()
    {
    	return get(PreviewAttribute.STRINGID);        	
    }

    /**
     * Routes the argument through TypeCastUtils.stringValue before storing it, whereas setName
     * stores its argument as given.
     */
    public void setStringId(String stringId)
    {
    	this.set(PreviewAttribute.STRINGID, TypeCastUtils.stringValue(stringId));
    }

    public String getName()
    {
    	return get(PreviewAttribute.NAME);        	
    }

    public void setName(String name)
    {
        set(PreviewAttribute.NAME, name);
    }

    /**
     * LINKSCRIPT is stored as text defaulting to "0" and parsed to an int on each read.
     */
    public int getLinkScript()
    {
    	return TypeCastUtils.intValue(get(PreviewAttribute.LINKSCRIPT));        	
    }

    /**
     * Writes the int as decimal text, for example 12 becomes "12".
     */
    public void setLinkScript(int linkScript)
    {
        set(PreviewAttribute.LINKSCRIPT, TypeCastUtils.stringValue(linkScript));
    }

}
