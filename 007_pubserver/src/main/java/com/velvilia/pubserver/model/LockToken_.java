/*
 * JPA static metamodel for LockToken, with one typed attribute per persistent field that the
 * persistence provider fills in, so criteria queries can name the fields without strings.
 */
package com.velvilia.pubserver.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = LockToken.class)
public class LockToken_ {
    public static volatile SingularAttribute<LockToken, String> lockedBy;
    public static volatile SingularAttribute<LockToken, String> repositoryPath;
    public static volatile SingularAttribute<LockToken, String> lockToken;
    public static volatile SingularAttribute<LockToken, String> sessionId;
    public static volatile SingularAttribute<LockToken, String> lockedOn;
    public static volatile SingularAttribute<LockToken, String> remoteAddress;

}
