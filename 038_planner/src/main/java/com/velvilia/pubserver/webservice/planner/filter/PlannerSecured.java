/*
 * Name-binding annotation: filters that carry it, such as PlannerSecuredFilter, run only for
 * resource classes or methods that also carry it.
 */
package com.velvilia.pubserver.webservice.planner.filter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@Target(
{
    ElementType.TYPE, ElementType.METHOD
})
@Retention(RetentionPolicy.RUNTIME)
@NameBinding
public @interface PlannerSecured
{
    
}
