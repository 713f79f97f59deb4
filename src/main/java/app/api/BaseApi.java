package app.api;

import api.live.MessageFactory;

/**
 * A live message channel: each one names the factory that turns the raw IM text it receives
 * into message objects.
 */
public abstract class BaseApi {

    public abstract MessageFactory getIProtocolMessageFactory();
}
