// Stand-in of Play services' API key under its shrunk name (see README): the key a client map files
// each client's state under; keys compare by identity.
package e2;

public class e<O> {
}
