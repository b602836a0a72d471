/*
 * Converts Origin values to the legacy strings "master" and "page" and back, as a JAXB XmlAdapter.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Origin;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class OriginLegacyTypeAdapter extends XmlAdapter<String, Origin>
{

    public OriginLegacyTypeAdapter()
    {
    }

    @Override
    public String marshal(Origin origin) throws Exception
    {
        if (origin != null)
        {
            // Any non-null value other than MASTERPAGE, UNDEFINED included, is written as "page".
            return origin == Origin.MASTERPAGE ? "master" : "page";
        }
        return "undefined";
    }

    @Override
    public Origin unmarshal(String origin) throws Exception
    {
        if (origin == null)
        {
            return Origin.UNDEFINED;
        }

        // Matching is exact and case-sensitive, so "Master" falls through to UNDEFINED.
        if (origin.equals("master"))
        {
            return Origin.MASTERPAGE;
        }

        if (origin.equals("page"))
        {
            return Origin.PAGE;
        }

        return Origin.UNDEFINED;
    }
}
