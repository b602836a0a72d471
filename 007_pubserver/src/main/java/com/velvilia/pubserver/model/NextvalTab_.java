/*
 * JPA static metamodel for NextvalTab, giving criteria queries typed handles on the id and name
 * fields.
 */
package com.velvilia.pubserver.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = NextvalTab.class)
public class NextvalTab_ {
    public static volatile SingularAttribute<NextvalTab, Integer> sequenceId;
    public static volatile SingularAttribute<NextvalTab, String> sequenceName;

}
