package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.resource.SpreadPreview;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for reading spreads and their previews.
 */
@Local
public interface SpreadsServiceLocal {

    /**
     * Spread ids are Integer while document ids are String.
     */
    public Spread getSpreadById(Integer spreadId) throws PubServerException;
    
    public List<Spread> getSpreads(String documentId) throws PubServerException;
    
    /**
     * A preview needs the spread id and a preview type ("db", "dbpt" or "meta"); the document id
     * is taken from the spread.
     */
    public SpreadPreview getSpreadPreview(Integer spreadId, String type) throws PubServerException;
}
