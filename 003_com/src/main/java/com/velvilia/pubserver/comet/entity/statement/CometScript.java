/*
 * Models a script statement entity that JAXB writes under a script root element. Only its body,
 * active flag and tag are written, because input, output, shortcut, hierarchy and the front-row
 * link are marked @XmlTransient. Constructors chain down to CometStatement with an id, a name and
 * a statement descriptor; the descriptor-only constructor also copies the descriptor's default
 * statement. FrontRowLink holds a label, tooltip and icon, and each icon constant pairs a numeric
 * id with a display name.
 */
package com.velvilia.pubserver.comet.entity.statement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the XML order of the three written properties: statement, then active, then tag.
 */
@XmlType(name = "cometScript", propOrder = {"statement", "active", "tag"})
@XmlRootElement(name = "script")
public class CometScript extends CometStatement
{
    private static final long serialVersionUID = 5922326415139802628L;

    // Describes how the script appears as a link: a label, a tip and an icon, written in that
    // order.
    @XmlType(name = "frontRowLink", propOrder = {"label", "tip", "resourceIcon"})
    public static class FrontRowLink implements Serializable
    {
        private static final long serialVersionUID = 5922326415139802628L;

        // Each constant stores its numeric id, and the ids do not follow declaration order
        // (DOWN_THICK comes before GRID yet has the larger id), so the id must be read through
        // getIconId, not derived from the ordinal.
        public enum ResourceIcon
        {
            TABLEPLUS(1000, "Table plus"),
            VELVILIA(1001, "Velvilia"),
            BATCH(1002, "Batch"),
            FRONTROW(1003, "Frontrow"),
            RELOAD(128, "Reload"),
            SAVE_SMALL(129, "Save"),
            FLAG(130, "Flag"),
            DELETE(131, "Delete"),
            EYE(132, "Eye"),
            LINKED_FOLDER(133, "Linked folder"),
            DOWN(134, "Down"),
            PARK(135, "Park"),
            SLOW(136, "Slow"),
            BUILD(137, "Build"),
            FRAME(138, "Frame"),
            PLUS_SMALL(139, "Plus (small)"),
            SQUARE_SMALL(140, "Square (small)"),
            MINUS_SMALL(141, "Minus (small)"),
            DOWN_SMALL(142, "Down (small)"),
            UP_SMALL(143, "Up (small)"),
            FIT_SMALL(144, "Fit (small)"),
            DELETE_COLUMNS(145, "Delete columns"),
            DELETE_ROWS(146, "Delete rows"),
            DELETE_CELLS(147, "Delete cells"),
            SELECT_PARENTS(148, "Select parent"),
            SELECT_COLUMNS(149, "Select columns"),
            SELECT_ROWS(150, "Select rows"),
            RIGHT_TO_LEFT(151, "Right to left"),
            LEFT_TO_RIGHT(152, "Left to right"),
            TABLE(153, "Table"),
            A(154, "A"),
            CELL_ONE(155, "Cell one selected"),
            CELL_ALL(156, "Cell all selected"),
            SHOW_TEXT(157, "Show text"),
            HIDE_TEXT(158, "Hide text"),
            ATTACHMENT(159, "Attachment"),
            LOCKED(162, "Locked"),
            UNLOCKED(163, "Unlocked"),
            CELL(164, "Cell"),
            CELL_ABOVE(165, "Cell above"),
            CELL_LEFT(166, "Cell left"),
            CELL_SELF(167, "Cell self"),
            COLUMN(168, "Column"),
            ROW(169, "Row"),
            AREA(170, "Area"),
            CELLS(171, "Cells"),
            ENTIRE_TABLE(172, "Entire table"),
            ALL_CELLS(173, "All cells"),
            BLIND_SPOT(200, "Blind spot"),
            SCRIPT(201, "Script"),
            STROKE(202, "Stroke"),
            FILL(203, "Fill"),
            TEXT(204, "Text"),
            RESIZE(205, "Resize"),
            SLIT(206, "Split"),
            MERGE(207, "Merge"),
            INSERT(208, "Insert"),
            CALCULATION(209, "Calculation"),
            MESSAGE(210, "Message"),
            SAVE(211, "Save"),
            TRIANGLE_RIGHT(401, "Triangle right"),
            TRIANGLE_DOWN(402, "Triangle down"),
            ADD(409, "Add"),
            DOWN_THICK(3904, "Down (thick)"),
            UP_THICK(3905, "Up (thick)"),
            GRID(403, "Grid"),
            GRID_OFF(404, "Grid (off)"),
            GRID_PARTIAL(405, "Grid (partial)"),
            GRID_CONTOUR(406, "Grid (contour)"),
            GRID_INNER(407, "Grid (inner)"),
            GEAR(408, "Gear"),
            PATTERN(410, "Pattern"),
            FRAMES(411, "Frames"),
            EXPOSE(412, "Expose"),
            LED_OFF(600, "LED meter off"),
            LED_LOW(601, "LED meter low"),
            LED_MEDIUM(602, "LED meter medium"),
            LED_0DB(603, "LED meter 0db"),
            LED_HIGH(604, "LED meter high gain"),
            LED_OVERDRIVE(605, "LED meter overdriven"),
            DOT(610, "Dot"),
            DOT_ACTIVE(611, "Dot (active)"),
            ABC(2000, "ABC"),
            CONTROLS(3600, "Controls"),
            CTRL_REWIND(3601, "Controls rewind"),
            CTRL_STOP(3602, "Controls stop"),
            CTRL_FORWD(3603, "Controls forward"),
            CTRL_BUTTON(3610, "Controls button"),
            CTRL_BUTTON_ACTIVE(3611, "Controls button (active)");

            private int iconId;
            private String name;

            ResourceIcon(int iconId, String name)
            {
                this.iconId = iconId;
                this.name = name;
            }

            public int getIconId()
            {
                return iconId;
            }

            public String getName()
            {
                return name;
            }
        }

        // Starts as an empty string so the no-argument constructor leaves a non-null label; tip
        // and icon stay null.
        private String label = "";
        private String tip;
        private ResourceIcon resourceIcon;

        public FrontRowLink()
        {
        }

        public FrontRowLink(String label)
        {
            this.label = label;
        }

        // Returns 0 when no icon is set; it is transient, so only the enum value, not the number,
        // goes to XML.
        @XmlTransient
        public int getIconId()
        {
            if (resourceIcon != null) {
                return resourceIcon.getIconId();
            }
            return 0;
        }

        public String getLabel()
        {
            return label;
        }

        public ResourceIcon getResourceIcon()
        {
            return resourceIcon;
        }

        public String getTip()
        {
            return tip;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public void setResourceIcon(ResourceIcon resourceIcon)
        {
            this.resourceIcon = resourceIcon;
        }

        public void setTip(String tip)
        {
            this.tip = tip;
        }
    }

    private String statement;
    private String input;
    private String output;
    private FrontRowLink frontRowLink;
    private String shortcut;
    // New scripts start active with an empty tag, so both written properties have values before
    // any setter runs.
    private boolean active = true;
    private String tag = "";
    private String hierarchy;

    // Chains to id 0, an empty name and ABSTRACT_STATEMENT, through the three-argument
    // constructor.
    public CometScript()
    {
        this(0, "");
    }

    public CometScript(int id, String name)
    {
        this(id, name, Statement.StatementDescriptor.ABSTRACT_STATEMENT);
    }

    public CometScript(int id, String name, Statement.StatementDescriptor type)
    {
        super(id, name, type);
    }

    // Takes the name from the descriptor label, then sets the body to the descriptor's default
    // statement once the superclass is built; CometParameterizedScript is constructed through this
    // path.
    public CometScript(Statement.StatementDescriptor descriptor)
    {
        this(0, descriptor.getLabel(), descriptor);
        setStatement(descriptor.getDefaultStatement());
    }

    @XmlTransient
    public FrontRowLink getFrontRowLink()
    {
        return frontRowLink;
    }

    @XmlTransient
    public String getHierarchy()
    {
        return hierarchy;
    }

    @XmlTransient
    public String getInput()
    {
        return input;
    }

    // Returns the stored output; CometParameterizedScript overrides this to compute the output
    // from its parameters instead.
    @XmlTransient
    public String getOutput()
    {
        return output;
    }

    public String getScriptEnvironment()
    {
        return "";
    }

    @XmlTransient
    public String getShortcut()
    {
        return shortcut;
    }

    public String getStatement()
    {
        return statement;
    }

    public String getTag()
    {
        return tag;
    }

    @XmlTransient
    public boolean isAction()
    {
        return true;
    }

    public void setFrontRowLink(FrontRowLink frontRowLink)
    {
        this.frontRowLink = frontRowLink;
    }

    public void setHierarchy(String hierarchy)
    {
        this.hierarchy = hierarchy;
    }

    public void setInput(String input)
    {
        this.input = input;
    }

    public void setOutput(String output)
    {
        this.output = output;
    }

    public void setShortcut(String shortcut)
    {
        this.shortcut = shortcut;
    }

    public void setStatement(String statement)
    {
        this.statement = statement;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
