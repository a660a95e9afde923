/* Stand-in for the old Microsoft VM's permission names (com.ms.security). */
package com.ms.security;

public class PermissionID {
    public static final PermissionID NETIO = new PermissionID();
}
