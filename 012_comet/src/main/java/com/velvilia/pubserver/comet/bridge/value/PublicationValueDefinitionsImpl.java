/*
 * Serves the publication parameters as a value list, taking them from the injected publication
 * data provider. It optionally keeps only those of one parameter type. The items keep the order in
 * which the provider returns them.
 */
package com.velvilia.pubserver.comet.bridge.value;

import com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProviderLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl")
@PubServerPlugin
@LocalBean
public class PublicationValueDefinitionsImpl extends PluginControlDefault implements PublicationValueDefinitionsLocal {
    
    /**
     * Provider of the full parameter list that getParameters filters.
     */
    @EJB PublicationDataProviderLocal publications;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationValueDefinitionsImpl.class);

    @Override
    public List<ValueItem> getParameters(Map<String, Object> parameters)  throws PubServerException {
        
        List<Parameter> params = this.publications.getParameters();
        
        // A null map or a missing parameterType key leaves requiredType null and disables the
        // filter. A present key is turned into text by concatenation, so a null value becomes the
        // string null.
        String requiredType = parameters != null && parameters.containsKey("parameterType") ? parameters.get("parameterType") + "": null;
        
        List<ValueItem> result = new ArrayList<>();        
        
        for(Parameter param:params) {
           
            // Types are compared with CompareUtils.isEquivalent rather than equals, and each
            // matching parameter becomes an item of identifier and label.
            if( requiredType== null || CompareUtils.isEquivalent(requiredType, param.getType())  )
                result.add( new ValueItem(param.getIdentifier(), param.getLabel()));
        }
        
        return result;
        
    }
    
    
    
}
