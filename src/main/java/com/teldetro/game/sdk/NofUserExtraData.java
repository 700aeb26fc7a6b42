package com.teldetro.game.sdk;

/**
 * Role data a game reports. There are no checks: unset strings stay null and numbers stay 0.
 */
public class NofUserExtraData {

    // dataType: 2 create role, 3 enter game, 5 exit role
    private int dataType, moneyNum;
    private String roleID, roleName, roleLevel, serverID, serverName;
    /**
     * Kept as a long, apart from the int fields.
     */
    private long roleCreateTime;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }

    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }

    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }

    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }

    public long getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    /**
     * An int like dataType, kept with no range check.
     */
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
}
