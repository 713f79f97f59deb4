package com.eltalix.template;

import java.io.Serializable;

/**
 * Common supertype of the request bodies the app posts as JSON; each subclass holds its own fields.
 */
public class BasePostEntity implements Serializable {
}
