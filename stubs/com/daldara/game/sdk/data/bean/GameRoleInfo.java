/* Stand-in for the game-SDK aggregator host: the role the game reports. */
package com.daldara.game.sdk.data.bean;

public class GameRoleInfo {
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    public GameRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    @Override
    public String toString() {
        return "GameRoleInfo{" + serverId + ", " + serverName + ", " + roleId + ", " + roleName + ", " + roleLevel + "}";
    }
}
