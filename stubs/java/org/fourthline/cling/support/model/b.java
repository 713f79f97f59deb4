// Stand-in for Cling's browse result (shrunk name support.model.b; see README): the data of
// app/dlna/BrowseActionResult; nothing reads its members.
package org.fourthline.cling.support.model;

public class b {
}
