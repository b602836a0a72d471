/*
 * Supplies context-rule plugin methods that each turn a context criterion into a string.
 * useLayerName resolves the format name and the criterion name to enum constants through two
 * case-insensitive linear lookups, then returns the tag the matched layer-name format gives for
 * that criterion, or an empty string when any lookup fails. useDocumentVariable builds a
 * document-variable placeholder from a name. No state is kept between calls.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule.ContextCriteria;
import com.velvilia.pubserver.comet.entity.placeholder.DocumentLayerNameFormat;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.contextrule.DocumentContextRule")
@LocalBean
@PubServerPlugin
public class DocumentContextRule extends PluginControlDefault implements DocumentContextRuleLocal {

    
    /**
     * Matches on each constant's getName value ignoring case, so "Text#Language" would find a
     * constant named "text#language"; the first match in declaration order wins.
     */
    private static DocumentLayerNameFormat getRuleByFormatName(String format){
        for (DocumentLayerNameFormat rule : DocumentLayerNameFormat.values()) {
            if (rule.getName().equalsIgnoreCase(format))
                return rule;
        }
        // Null marks an unknown format, a null argument included, since equalsIgnoreCase returns
        // false for null.
        return null;
    }
    
    
    
    @PubServerMethod(label = "Use layer name", type = PluginMethod.MethodType.CONTEXTRULE, description = "Use the layer name of the output document to determine context criteria.\nThis method takes one parameter, which describes the expected format of the layer name, e.g. \"text#language\".\nWhen applied for the language criteria and the target layer name is \"descriptions#eng\", the context language will be set to English. The same rule applied for country, well or assortment will result in empty values for these criteria.")
    public String useLayerName(@PubServerMethodParameter(name = "contextCriteria", defaultValue = "", listOfValues = {}, source = PubServerMethodParameter.Source.APPLICATION) String contextCriteria,
                               @PubServerMethodParameter(name = "format", defaultValue = "text#language", listOfValues = {"text#country#language","text#country","country#text","country#language#text","text#language","language#text"}, description="The layer format") String format){
        
        DocumentLayerNameFormat rule = getRuleByFormatName(format);
        
        ContextCriteria c = getCriteriaByName(contextCriteria);
        // Both lookups must succeed; otherwise control skips the switch and the method returns the
        // empty string.
        if (rule != null && c != null){
            
            // A criterion constant not listed among these cases also falls out of the switch to
            // the empty string.
            switch (c){
                case ASSORTMENT:
                    return rule.getAssortmentTag();
                case COUNTRY:
                    return rule.getCountryTag();
                case LANGUAGE:
                    return rule.getLanguageTag();
                case WELL:
                    return rule.getWellTag();
            }
        }
        
        return "";
        
    }
    
    @PubServerMethod(label = "Use document variable", type = PluginMethod.MethodType.CONTEXTRULE, description = "Use a document variable for this context criteria.")
    public String useDocumentVariable(@PubServerMethodParameter(name = "contextCriteria", defaultValue = "", listOfValues = {}, source = PubServerMethodParameter.Source.APPLICATION) String contextCriteria,
                                      @PubServerMethodParameter(name = "name", defaultValue = "", description = "The name of the document variable") String name) throws PubServerException {
        // The name is inserted as given, so "title" yields "<xml.title>".
        return "<xml."+name+">";
        
    }
    
    /**
     * Resolves the criterion by its enum constant name ignoring case, so "language" gives
     * LANGUAGE; unknown or null names give null, which useLayerName treats as no match.
     */
    private static ContextCriteria getCriteriaByName(String contextCriteria){
        for (ContextCriteria c : ContextCriteria.values()) {
            if (c.name().equalsIgnoreCase(contextCriteria))
                return c;
        }
        
        return null;
    }
}
