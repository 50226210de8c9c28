// Stand-in for the Hyphenate (Easemob) chat SDK: groups kept in memory.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long nextId = 1000;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Nothing to load: this stand-in keeps groups in memory the whole time. */
    public void loadAllGroups() {
    }

    /** Creates a group owned by the signed-in user with the given members. */
    public EMGroup createGroup(String groupName, String[] allMembers) {
        synchronized (client) {
            String me = client.getCurrentUser();
            if (me == null) {
                throw new IllegalStateException("not logged in");
            }
            EMGroup group = new EMGroup(String.valueOf(nextId++), groupName);
            group.members.add(me);
            for (String m : allMembers) {
                if (!group.members.contains(m)) {
                    group.members.add(m);
                }
            }
            groups.put(group.getGroupId(), group);
            return group;
        }
    }

    public EMGroup getGroup(String groupId) {
        synchronized (client) {
            return groups.get(groupId);
        }
    }
}
