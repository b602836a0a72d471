/*
 * Registers ReportService as the only resource class of a JAX-RS application mapped at the root
 * path pattern.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import java.util.Collections;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/*")
public class ReportServiceApp extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        return Collections.singleton(ReportService.class);
    }
}
