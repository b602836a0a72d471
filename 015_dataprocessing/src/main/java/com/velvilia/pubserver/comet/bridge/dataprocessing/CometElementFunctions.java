/*
 * Provides two data processing plugin methods that write a template id onto a list of elements.
 * Each traces its arguments, walks the list once, changes the elements in place and returns the
 * same list object rather than a copy. The parameter annotations name default expressions and a
 * value definitions plugin method that offers template choices.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains frequently used element functions.
 */
@Stateless( mappedName = "com.velvilia.pubserver.comet.bridge.dataprocessing.CometElementFunctions" )
@LocalBean
@PubServerPlugin
public class CometElementFunctions extends PluginControlDefault
{
   private static final Logger LOGGER = LoggerFactory.getLogger( CometElementFunctions.class );
   /**
    * Shared by both methods to record their arguments on entry, before any element is changed.
    */
   private static final Tracer TRACER = TracerFactory.getTracer( CometElementFunctions.class );

   /**
    * Applies a template Id to a list of elements.
    *
    * @param inputList  list of elements
    * @param templateId template Id
    *
    * @return list of elements with new template Id
    */
   @PubServerMethod( type = PluginMethod.MethodType.DATA_PROCESSING, description = "Applies a template Id to a list of elements." )
   public List<Element> setTemplate(
         @PubServerMethodParameter(
               name = "inputList",
               defaultValue = "<Entity.ResultList>",
               description = "List of elements",
               listOfValues = {}
         ) List<Element> inputList,
         @PubServerMethodParameter(
               name = "templateId",
               defaultValue = "<Variable.TemplateId>",
               description = "Id of the template",
               value = @Value(
                     type = Value.Type.PLUGIN,
                     pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                     methodName = "getTemplates",
                     label = "Template"
               )
         ) final int templateId
   )
   {
      TRACER.info( getClass().getSimpleName(), "", "inputList={}, templateId={}", new Object[] { inputList, templateId } );

      // A null inputList fails here with a NullPointerException, and an empty list comes back
      // unchanged.
      for ( final Element element : inputList )
      {
         // Overwrites whatever template id the element already had, including non-zero ones.
         element.setTemplateId( templateId );
      }
      // Returns the caller's own list, so anything else holding it sees the new ids too.
      return inputList;
   }

   /**
    * Applies a template Id to a list of elements, if the template is undefined for a particular element.
    *
    * @param inputList  list of elements
    * @param templateId template Id
    *
    * @return list of elements with new template Id
    */
   @PubServerMethod( type = PluginMethod.MethodType.DATA_PROCESSING, description = "Applies a template Id to a list of elements, if the template is undefined for a particular element." )
   public List<Element> setFallbackTemplate(
         @PubServerMethodParameter(
               name = "inputList",
               defaultValue = "<Entity.ResultList>",
               description = "List of elements",
               listOfValues = {}
         ) List<Element> inputList,
         @PubServerMethodParameter(
               name = "templateId",
               defaultValue = "<Variable.TemplateId>",
               description = "Id of the template",
               value = @Value(
                     type = Value.Type.PLUGIN,
                     pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                     methodName = "getTemplates",
                     label = "Fallback template"
               )
         ) final int templateId
   )
   {
      TRACER.info( getClass().getSimpleName(), "", "inputList={}, templateId={}", new Object[] { inputList, templateId } );

      // Null and empty lists behave as in setTemplate.
      for ( final Element element : inputList )
      {
         // Only elements whose template id is 0 get the given id; for example, ids 0, 5, 0 with
         // templateId 7 become 7, 5, 7.
         if ( element.getTemplateId() == 0 )
         {
            // A templateId of 0 leaves every element unchanged, because it only replaces 0 with 0.
            element.setTemplateId( templateId );
         }
      }
      // As in setTemplate, the list passed in is returned after being changed in place.
      return inputList;
   }
}
