package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Preference;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for reading and writing preferences.
 */
@Local
public interface PreferencesServiceLocal {

    /**
     * Preferences are listed per server type ("cometserver" or "renderingserver", null or empty for
     * both), while the single lookup below goes by name alone.
     */
    public List<Preference> getPreferences(String type) throws PubServerException;

    public Preference getPreferenceByName(String name) throws PubServerException;

    public Preference setPreference(Preference preference) throws PubServerException;
}
