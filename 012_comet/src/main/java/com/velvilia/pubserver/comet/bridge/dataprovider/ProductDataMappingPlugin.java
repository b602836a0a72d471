/*
 * Stateless session bean registered as a product data mapping plugin; it turns lists of entity
 * data into Product rows. It adds no mapping logic of its own: its one public method carries the
 * plugin metadata and passes every argument unchanged to the inherited default mapping, so changes
 * to the mapping belong in the superclass.
 */
package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilder;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingDefault;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Plugin that implements the default data mapping
 */

@Stateless(mappedName = ProductDataMappingPlugin.MAPPED_NAME)
@PubServerPlugin
@LocalBean
public class ProductDataMappingPlugin extends ProductDataMappingDefault implements ProductDataMapping, PluginControl {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingPlugin";


    /**
     * The method is overridden only to attach the method type, label, description and parameter
     * names through annotations; the result, and any CometException, come straight from the
     * superclass.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.PRODUCT_DATA_MAPPING, label = "Standard Data Mapping", description = "Use entities and parents to construct IDs of content, use linked enity to construct IDs of planning records")
    public <T extends EntityData> List<Product> entitiesToProducts(@PubServerMethodParameter(name = "entites") List<T> entities, @PubServerMethodParameter(name = "parent") EntityData parent, @PubServerMethodParameter(
            name = "model") EntityModel model, @PubServerMethodParameter(name = "context") Context context, @PubServerMethodParameter(name = "idBuilder") CometIdBuilder idBuilder) throws CometException {
        return super.entitiesToProducts(entities, parent, model, context, idBuilder);
    }


}
