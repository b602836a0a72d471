package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.PrimitiveType;
import com.velvilia.pubserver.comet.entity.grid.CometGrid;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.xdraft.CometFindStatement;
import com.velvilia.pubserver.comet3.entity.Common;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;

import java.util.List;

/**
 * CompareUtils - various isEquivalent(a, b) comparison methods.
 */
public class CompareUtils {

    /**
     * Static helpers only, so instances are never needed.
     */
    private CompareUtils() {}

    /**
     * @param s1 a
     * @param s2 b
     * @return <code>true</code> if both strings are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(String s1, String s2) {
        // Two nulls count as equal, one null never matches a non-null string, and the comparison
        // is case sensitive.
        if (s1 != null && s2 != null) {
            return s2.equals(s1);
        } else {
            return s1 == null && s2 == null;
        }
    }

    /**
     * @param i a
     * @param s1 b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer i, String s1) {
        // Delegates with the arguments swapped, so both argument orders give the same result.
        return isEquivalent(s1, i);
    }

    /**
     * @param s1 a
     * @param i b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(String s1, Integer i) {
        // The integer is compared through its decimal text, so "7" matches 7 but "07" or " 7" do
        // not.
        if (s1 != null && i != null) {
            return s1.equals(i.toString());
        } else {
            return s1 == null && i == null;
        }
    }

    /**
     * @param s1 a
     * @param s2 b
     * @param nullMeansEmpty if true a null value and an empty string are treated as equivalent
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(String s1, String s2, boolean nullMeansEmpty) {
        // With nullMeansEmpty set, null and "" count as equal; any other pair falls back to the
        // strict comparison.
        if (!nullMeansEmpty) {
            return isEquivalent(s1, s2);
        } else {
            if (s1 == null && s2 == null) {
                return true;
            } else if (s2 == null && s1.isEmpty()) {
                return true;
            } else if (s1 == null && s2.isEmpty()) {
                return true;
            } else {
                return isEquivalent(s1, s2);
            }
        }
    }

    /**
     * @param i1 a
     * @param i2 b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer i1, int i2) {
        // A null Integer counts as 0, so (null, 0) is true and (null, 5) is false.
        if (i1 == null) {
            return i2 == 0;
        } else {
            return i1.intValue() == i2;
        }
    }

    /**
     * @param i1 a
     * @param i2 b
     * @return <code>true</code> if both values are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(int i1, Integer i2) {
        // Delegates with the arguments swapped, so a null Integer also counts as 0 in this order.
        return isEquivalent(i2, i1);
    }

    /**
     * @param i1 a
     * @param i2 b
     * @return <code>true</code> if both values are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(int i1, int i2) {
        return i1 == i2;
    }

    /**
     * @param i1 a
     * @param i2 b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer i1, Integer i2) {
        // Null and 0 are treated as the same value, so (null, 0) and (0, null) are true, while
        // (null, 3) is false.
        if (i1 == null) {
            return i2 == null || i2.intValue() == 0;
        } else {
            if (i2 == null) {
                return i1.intValue() == 0;
            } else {
                return i1.equals(i2);
            }
        }
    }

    /**
     * @param d1 a
     * @param d2 b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Double d1, Double d2) {
        // A null Double matches any value below 0.001, negative numbers included, so (null, -5.0)
        // is true.
        if (d1 == null) {
            return d2 == null || d2 < 0.001;
        } else {
            if (d2 == null) {
                return d1 < 0.001;
            } else {
                // Both values present are compared with Double.equals and no tolerance, so 0.1+0.2
                // does not match 0.3, while NaN does match NaN.
                return d1.equals(d2);
            }
        }
    }

    /**
     * @param d1 a
     * @param d2 b
     * @param epsilon the allowed epsilon for the difference between a and b.
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Double d1, Double d2, Double epsilon) {
        // The == test compares references, so two distinct boxes holding the same value still
        // reach the subtraction. A null operand matches only another null, and a null epsilon
        // allows no tolerance.
        if (d1 == null || d2 == null) {
            return d1 == d2;
        }
        if (epsilon == null) {
            return d1.equals(d2);
        }
        return d1 == d2 ? true : Math.abs(d1 - d2) < epsilon;
    }

    /**
     * @param item a
     * @param id b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(CometEntity item, Integer id) {
        // A missing entity stands for id 0, so (null, 0) and an entity with id 0 against null are
        // both true.
        if (item == null) {
            return id == null || id.intValue() == 0;
        } else {
            if (id == null) {
                return item.getId() == 0;
            } else {
                return item.getId() == id.intValue();
            }
        }
    }

    /**
     * @param id a
     * @param item b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer id, CometEntity item) {
        return isEquivalent(item, id);
    }

    /**
     * @param item a
     * @param id b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Comet3Entity item, Integer id) {
        // Same rule as the CometEntity overload: a null entity and a null id both stand for 0.
        if (item == null) {
            return id == null || id.intValue() == 0;
        } else {
            if (id == null) {
                return item.getId() == 0;
            } else {
                return item.getId() == id.intValue();
            }
        }
    }

    /**
     * @param id a
     * @param item b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer id, Comet3Entity item) {
        return isEquivalent(item, id);
    }


    /**
     * @param i a
     * @param b b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Integer i, Boolean b) {
        // Null and 0 mean false and a null Boolean also reads as false, so (0, null) is true.
        // Every other integer means true, for example (5, TRUE) is true.
        if (i == null || i.intValue() == 0) {
            return !TypeCastUtils.booleanValue(b);
        } else {
            if (b == null) {
                return false;
            } else {
                return b;
            }
        }
    }

    /**
     * @param b a
     * @param i b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Boolean b, Integer i) {
        return isEquivalent(i, b);
    }

    /**
     * @param s1 a
     * @param s2 b
     * @return true if <code>s1</code> and <code>s2</code>are both null or if they are both non-null and identical.
     */
    public static final boolean isEquivalent(CometTemplate.Position s1, String s2) {
        // Case-insensitive match against the enum's toString, so "left" matches a constant whose
        // text is "LEFT".
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 != null && s2 == null) {
            return false;
        } else if (s1 == null) {
            return false;
        }
        return s1.toString().equalsIgnoreCase(s2);
    }

    /**
     * @param s1 a
     * @param s2 b
     * @return true if <code>s1</code> and <code>s2</code>are both null or if they are both non-null and identical.
     */
    public static final boolean isEquivalent(String s2, CometTemplate.Position s1) {
        // Same rule as the overload above, with the arguments in the other order.
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 != null && s2 == null) {
            return false;
        } else if (s1 == null) {
            return false;
        }
        return s1.toString().equalsIgnoreCase(s2);
    }

    /**
     * @param s1 a
     * @param s2 b
     * @return true if <code>s1</code> and <code>s2</code>are both null or if they are both non-null and identical.
     */
    public static final boolean isEquivalent(Grid.Spread s1, CometGrid.Spread s2) {
        // Every part of the spread must match; the item ids use the Integer rule in which null
        // equals 0.
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 != null && s2 != null) {
            if (!isEquivalent(s1.getLeftitem(), s2.getLeftItem())) {
                return false;
            } else if (!isEquivalent(s1.getMiddleitem(), s2.getMiddleItem())) {
                return false;
            } else if (!isEquivalent(s1.getPosition(), s2.getPosition())) {
                return false;
            } else if (!isEquivalent(s1.getRightitem(), s2.getRightItem())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param s1 a
     * @param s2 b
     * @return true if <code>s1</code> and <code>s2</code>are both null or if they are both non-null and identical.
     */
    public static final boolean isEquivalent(PageItem.Spread s1,
        CometTemplate.Spread s2) {
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 != null && s2 != null) {
            // Compares the item ids with the template ids, plus the continue template and the
            // script id. Here too null and 0 are equivalent.
            if (!isEquivalent(s1.getLeftitem(), s2.getLeftTemplateId())) {
                return false;
            } else if (!isEquivalent(s1.getMiddleitem(), s2.getMiddleTemplateId())) {
                return false;
            } else if (!isEquivalent(s1.getPosition(), s2.getPosition())) {
                return false;
            } else if (!isEquivalent(s1.getRightitem(), s2.getRightTemplateId())) {
                return false;
            } else if (!isEquivalent(s1.getContinue(), s2.getContinueTemplateId())) {
                return false;
            } else if (!isEquivalent(s1.getScriptid(), s2.getTemplateScriptId())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param s1 a
     * @param s2 b
     * @return true if <code>s1</code> and <code>s2</code>are both null or if they are both non-null and identical.
     */
    public static final boolean isEquivalent(Common.Record s1, CometTemplate.Record s2) {
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 != null && s2 != null) {
            // All three numeric ids use the rule in which null equals 0; the string id must match
            // exactly.
            if (!isEquivalent(s1.getId(), s2.getId())) {
                return false;
            } else if (!isEquivalent(s1.getId2(), s2.getId2())) {
                return false;
            } else if (!isEquivalent(s1.getId3(), s2.getId3())) {
                return false;
            } else if (!isEquivalent(s1.getStringId(), s2.getStringid())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param itemId a
     * @param pageTemplateId b
     * @return <code>true</code> if both ids are equivalent, <code>false</code> otherwise.
     */
    public static boolean isEquivalent(PageTemplate.Id itemId, CometPageTemplate.Id pageTemplateId) {
        if (itemId == null && pageTemplateId == null) {
            return true;
        } else if (itemId != null && pageTemplateId != null) {
            // compare id's
            if (itemId.getId() != pageTemplateId.getId()) {
                // The numeric ids are compared with !=, which is only a value comparison if the
                // getters return primitives.
                return false;
            } else if (itemId.getId2() != pageTemplateId.getId2()) {
                return false;
            } else if (itemId.getId3() != pageTemplateId.getId3()) {
                return false;
            } else if (!isEquivalent(itemId.getStringId(), pageTemplateId.getStringId())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param cometSourcefileList a
     * @param bridgeSourcefiles b
     * @return <code>true</code> if both source files are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static boolean isEquivalent(List<CometFindStatement.Sourcefile> cometSourcefileList,
        FindStatement.Sourcefiles bridgeSourcefiles) {
        // Returns false when exactly one side is null; when both are null, the check below returns
        // true.
        if (cometSourcefileList == null) {
            if (bridgeSourcefiles != null) {
                return false;
            }
        } else if (bridgeSourcefiles == null) {
            if (cometSourcefileList != null) {
                return false;
            }
        }

        if (cometSourcefileList == null) {
            return true;
        } else {
            // Order and element rules depend on listEquals.
            return bridgeSourcefiles.listEquals(cometSourcefileList);
        }
    }

    /**
     * @param type a
     * @param type2 b
     * @return <code>true</code> if both primitive types are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static boolean isEquivalent(PrimitiveType type, PrimitiveType type2) {
        // Enum constants are singletons, so == is identity; two nulls match.
        if (type == null && type2 != null) {
            return false;
        } else if (type2 == null && type != null) {
            return false;
        }

        if (type == null) {
            return true;
        } else {
            return type == type2;
        }
    }

    /**
     * @param className a legacy class name
     * @return the mapping from legacy class name to actual class.
     */
    public static Class<? extends CometEntity> getClass(String className) {
        Class<? extends CometEntity> returnValue;

        // A null className throws NullPointerException in the switch; any name other than the two
        // listed maps to CometEntity.class.
        switch (className) {
            case "Placeholder":
                returnValue = CometPlaceholder.class;
                break;
            case "Template":
                returnValue = CometTemplate.class;
                break;
            default:
                returnValue = CometEntity.class;
                break;
        }

        return returnValue;
    }

    /**
     * @param domain a
     * @param id b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Common.Domain domain, Integer id) {
        // A missing domain counts as id 0, so a null or 0 id matches it.
        if (domain == null) {
            return isEquivalent(id, 0);
        } else {
            return isEquivalent(id, domain.getId());
        }
    }

    /**
     * @param domain a
     * @param domainName b
     * @return <code>true</code> if both values are <code>null</code> or both are equal. <code>false</code> otherwise.
     */
    public static final boolean isEquivalent(Common.Domain domain, String domainName) {
        if (domain == null) {
            // A missing domain matches only a null or empty name.
            return isEquivalent(domainName, (String)null) || isEquivalent(domainName, "");
        } else {
            // Compares by domain name, with null and "" treated as equal.
            return isEquivalent(domainName, domain.getName(), true);
        }
    }
}
