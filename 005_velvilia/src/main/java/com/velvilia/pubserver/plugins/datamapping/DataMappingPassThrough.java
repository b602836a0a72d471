/*
 * Stateless plugin bean offering one data mapping method that traces its input list and returns it
 * unchanged. The annotation on passThrough exposes it to the plugin framework as a DATA_MAPPING
 * method whose parameter defaults to the entity result list.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = DataMappingPassThrough.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DataMappingPassThrough extends PluginControlDefault {

    /**
     * Reused in the Stateless annotation, so the bean's mapped name and this published constant
     * cannot drift apart.
     */
    public final static String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.DataMappingPassThrough";

    private static final Tracer TRACER = TracerFactory.getTracer(DataMappingPassThrough.class);

    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Pass input to output", description = "Part of practise work")
    public List<String> passThrough(@PubServerMethodParameter(name = "inputList",
        defaultValue = "<Entity.ResultList>",
        description = "list as result from querymethod in dataprovider")
        List<String> inputList) throws PubServerException {
        TRACER.info(getClass().getSimpleName() + ".passThrough()", "", "inputList={}", inputList);
        // The same list instance is returned, so later changes to it are seen through both
        // references; a null input yields null.
        return inputList;
    }

}
