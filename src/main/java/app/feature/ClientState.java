package app.feature;

/**
 * The registration of one API on a client, as its client map keeps it.
 */
public class ClientState {
}
