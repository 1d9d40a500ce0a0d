/*
 * Simple XML mapping for a toplevel root whose child elements are read inline into a list of
 * CompleteSuggestion.
 */
package com.renvolix.trapmix.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, unknown elements are ignored.
 */
@Root(name = "toplevel", strict = false)
public class TopLevel
{
    @ElementList(inline=true)
    private List<CompleteSuggestion> completeSuggestions;

    public List<CompleteSuggestion> getCompleteSuggestions()
    {
        return completeSuggestions;
    }

    public void setCompleteSuggestions(ArrayList<CompleteSuggestion> completeSuggestions)
    {
        this.completeSuggestions = completeSuggestions;
    }

}
