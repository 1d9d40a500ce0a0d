package com.renvolix.trapmix.models;

import org.simpleframework.xml.Root;

/**
 * One suggestion entry of the toplevel answer.
 */
@Root(name = "CompleteSuggestion", strict = false)
public class CompleteSuggestion {
}
