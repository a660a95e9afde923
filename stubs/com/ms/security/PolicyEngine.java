/* Stand-in for the old Microsoft VM's permission calls (com.ms.security): every permission asked for is granted. */
package com.ms.security;

public class PolicyEngine {
    public static void assertPermission(PermissionID id) {
    }
}
