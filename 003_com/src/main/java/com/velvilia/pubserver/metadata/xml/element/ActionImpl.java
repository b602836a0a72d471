/*
 * Describes one action as a flat set of XML attributes: its sequence, its related event, the task
 * to call, an enabled flag and eleven generic argument slots made up of five strings, five ints
 * and one list value. JAXB binds every field directly, and the class does no parsing, so what the
 * arguments mean depends on the code that reads them.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Action;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "action")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActionImpl implements Serializable, Action
{
    private static final long serialVersionUID = -2709843023286286919L;

    /** Sequence of action */
    @XmlAttribute(name = "seq")
    private String sequence;

    /** Event type related to this action */
    @XmlAttribute(name = "event")
    private String event;

    /** Task to call */
    @XmlAttribute(name = "task")
    private String task;

    /** is enabled? */
    @XmlAttribute(name = "enabled")
    private int enabled;

    /** String arguments */
    @XmlAttribute(name = "sval1")
    private String stringValue1;

    /** String arguments */
    @XmlAttribute(name = "sval2")
    private String stringValue2;

    /** String arguments */
    @XmlAttribute(name = "sval3")
    private String stringValue3;

    /** String arguments */
    @XmlAttribute(name = "sval4")
    private String stringValue4;

    /** String arguments */
    @XmlAttribute(name = "sval5")
    private String stringValue5;

    /** Int arguments */
    @XmlAttribute(name = "ival6")
    private int intValue1;

    /** Int arguments */
    @XmlAttribute(name = "ival7")
    private int intValue2;

    /** Int arguments */
    @XmlAttribute(name = "ival8")
    private int intValue3;

    /** Int arguments */
    @XmlAttribute(name = "ival9")
    private int intValue4;

    /** Int arguments */
    @XmlAttribute(name = "lval10")
    private int intValue5;

    /** List value argument */
    @XmlAttribute(name = "val11")
    private String listValue;

    /**
     * sequence is text, not a number; when compared as strings, "10" sorts before "9".
     */
    @Override
    public String getSequence()
    {
        return sequence;
    }

    @Override
    public void setSequence(String sequence)
    {
        this.sequence = sequence;
    }

    /**
     * event and task are free text here; this class does not check them against any known set of
     * names.
     */
    @Override
    public String getEvent()
    {
        return event;
    }

    @Override
    public void setEvent(String event)
    {
        this.event = event;
    }

    @Override
    public String getTask()
    {
        return task;
    }

    @Override
    public void setTask(String task)
    {
        this.task = task;
    }

    /**
     * enabled is an int, not a boolean; an absent attribute gives 0, and the setter stores any int
     * unchanged, negatives included.
     */
    @Override
    public int getEnabled()
    {
        return enabled;
    }

    @Override
    public void setEnabled(int enabled)
    {
        this.enabled = enabled;
    }

    /**
     * String slots 1 to 5 map to the attributes sval1 to sval5, and each is null when its
     * attribute is absent.
     */
    @Override
    public String getStringValue1()
    {
        return stringValue1;
    }

    @Override
    public void setStringValue1(String stringValue1)
    {
        this.stringValue1 = stringValue1;
    }

    @Override
    public String getStringValue2()
    {
        return stringValue2;
    }

    @Override
    public void setStringValue2(String stringValue2)
    {
        this.stringValue2 = stringValue2;
    }

    @Override
    public String getStringValue3()
    {
        return stringValue3;
    }

    @Override
    public void setStringValue3(String stringValue3)
    {
        this.stringValue3 = stringValue3;
    }

    @Override
    public String getStringValue4()
    {
        return stringValue4;
    }

    @Override
    public void setStringValue4(String stringValue4)
    {
        this.stringValue4 = stringValue4;
    }

    @Override
    public String getStringValue5()
    {
        return stringValue5;
    }

    @Override
    public void setStringValue5(String stringValue5)
    {
        this.stringValue5 = stringValue5;
    }

    /**
     * Int slots continue the attribute numbering: intValue1 to intValue4 map to ival6 to ival9, so
     * intValue1 is read from ival6, not ival1.
     */
    @Override
    public int getIntValue1()
    {
        return intValue1;
    }

    @Override
    public void setIntValue1(int intValue1)
    {
        this.intValue1 = intValue1;
    }

    @Override
    public int getIntValue2()
    {
        return intValue2;
    }

    @Override
    public void setIntValue2(int intValue2)
    {
        this.intValue2 = intValue2;
    }

    @Override
    public int getIntValue3()
    {
        return intValue3;
    }

    @Override
    public void setIntValue3(int intValue3)
    {
        this.intValue3 = intValue3;
    }

    @Override
    public int getIntValue4()
    {
        return intValue4;
    }

    @Override
    public void setIntValue4(int intValue4)
    {
        this.intValue4 = intValue4;
    }

    /**
     * intValue5 is bound to lval10, whose prefix differs from the other int slots, but it is still
     * an int field and reads 0 when absent.
     */
    @Override
    public int getIntValue5()
    {
        return intValue5;
    }

    @Override
    public void setIntValue5(int intValue5)
    {
        this.intValue5 = intValue5;
    }

    /**
     * listValue comes from the attribute val11 and stays a single raw string; nothing here splits
     * it into items.
     */
    @Override
    public String getListValue()
    {
        return listValue;
    }

    @Override
    public void setListValue(String listValue)
    {
        this.listValue = listValue;
    }
}
