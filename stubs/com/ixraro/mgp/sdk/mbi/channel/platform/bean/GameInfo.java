/* Stand-in for the channel SDK's game info: keeps each value that is set, by the Bundle's key names. */
package com.ixraro.mgp.sdk.mbi.channel.platform.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameInfo
{
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setToken(String token) { values.put("token", token); }
    public void setToken2(String token2) { values.put("token2", token2); }
    public void setChannelOid(String channelOid) { values.put("ChannelOid", channelOid); }
    public void setGameUid(String gameUid) { values.put("GameUid", gameUid); }
    public void setRoleName(String roleName) { values.put("RoleName", roleName); }
    public void setRoleId(String roleId) { values.put("RoleId", roleId); }
    public void setRoleCreateTime(long roleCreateTime) { values.put("RoleCreateTime", roleCreateTime); }
    public void setRoleLevel(String roleLevel) { values.put("RoleLevel", roleLevel); }
    public void setServerId(String serverId) { values.put("ServerId", serverId); }
    public void setServerName(String serverName) { values.put("ServerName", serverName); }
    public void setGameName(String gameName) { values.put("GameName", gameName); }
    public void setPartyName(String partyName) { values.put("PartyName", partyName); }
    public void setBalance(int balance) { values.put("Balance", balance); }
    public void setVipLevel(int vipLevel) { values.put("VipLevel", vipLevel); }

    public String getGameUid()
    {
        return (String) values.get("GameUid");
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
