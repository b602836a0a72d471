package com.velvilia.pubserver.config;

/**
 * Configs that can overlay a custom config onto themselves; ConfigMergeUtility merges only when
 * both objects implement it.
 */
public interface MergableConfig<T>   {
    
    /**
     * Merge the instance with specified custom config.
     * @param customConfig
     * @return Custom merged configuration object
     */
    public T mergeWithCustom(T customConfig);

}
