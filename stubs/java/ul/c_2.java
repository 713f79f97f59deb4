// Stand-in for Cling's UpnpServiceConfiguration (shrunk name ul.c_2); ClingUpnpService only holds
// a reference to one.
package ul;

public class c_2 {
}
