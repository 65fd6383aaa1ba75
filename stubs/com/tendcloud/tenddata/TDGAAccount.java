/* Stand-in for TalkingData's player account: each change is logged and nothing is sent. */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Setters only log with the account id; TalkingData's own account reports these attributes to its
 * service.
 */
public class TDGAAccount
{
    public enum AccountType
    {
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId)
    {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId)
    {
        Log.d("TalkingDataGA", "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type)
    {
        Log.d("TalkingDataGA", accountId + " setAccountType " + type);
    }

    public void setAccountName(String name)
    {
        Log.d("TalkingDataGA", accountId + " setAccountName " + name);
    }

    public void setLevel(int level)
    {
        Log.d("TalkingDataGA", accountId + " setLevel " + level);
    }

    public void setGameServer(String server)
    {
        Log.d("TalkingDataGA", accountId + " setGameServer " + server);
    }
}
