/*
 * JPA static metamodel for Permission, with a collection attribute for the linked roles and single
 * attributes for the id and description.
 */
package com.velvilia.pubserver.model;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = Permission.class)
public class Permission_ {
    public static volatile CollectionAttribute<Permission, Role> role;
    public static volatile SingularAttribute<Permission, String> description;
    public static volatile SingularAttribute<Permission, String> id;


}
