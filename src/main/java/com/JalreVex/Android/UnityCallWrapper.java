/*
 * Builds one call to a named Unity game object and method with a single string argument, made by
 * appending typed values joined with '#', and delivers it through UnitySendMessage. Callers set
 * both names, add parameters in order, then call invoke; invoke does not clear the buffer.
 */
package com.JalreVex.Android;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityCallWrapper
{
    public UnityCallWrapper()
    {
        gameObjectName = "";
        methodName = "";
        parameter = new StringBuilder(defaultParameterBufferSize);                
    }
    
    /**
     * Example: addParameter(3L), addParameter("a"), addParameter(true) gives 3#a#1. The separator
     * is skipped only while the buffer is empty, so an empty first string gets no separator before
     * the next value.
     */
    public void addParameter(double param)
    {
        if(parameter.length() != 0)
        {
            parameter.append(parameterSplitString);
        }
        parameter.append(param);
    }
    
    public void addParameter(long param)
    {
        if(parameter.length() != 0)
        {
            parameter.append(parameterSplitString);
        }
        parameter.append(param);
    }
    
    public void addParameter(String param)
    {
        if(parameter.length() != 0)
        {
            parameter.append(parameterSplitString);
        }
        parameter.append(param);
    }

    public void addParameter(boolean param)
    {
        addParameter(param?1L:0L);
    }

    public void addParameter(byte[] param)
    {
        if(parameter.length() != 0)
        {
            parameter.append(parameterSplitString);
        }
        // For {10, -1} this gives 2, then 0a, then ff, so 20aff, with no separator between count
        // and bytes; %x prints a negative byte as its unsigned value.
        parameter.append(String.format("%d", param.length));
        for(int i = 0; i < param.length; ++i)
        {           
            // Byte count followed by two lowercase hex digits per byte
            parameter.append(String.format("%02x", param[i]));
        }
    }
    
    public String getGameObjectName()
    {
        return gameObjectName;
    }
    
    public String getMethodName()
    {
        return methodName;
    }
    
    public String getParameter()
    {
        return parameter.toString();
    }
    
    public void invoke()
    {
    	    Log.v("UC", String.format("UnityCall object:%s, method:%s, param:%s ", getGameObjectName(), getMethodName(), getParameter()));
        UnityPlayer.UnitySendMessage(getGameObjectName(), getMethodName(), getParameter());
    }
    
    public void setGameObjectName(String gameObjectName)
    {
        this.gameObjectName = gameObjectName;
    }
    
    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * Replaces the whole buffer; later addParameter calls append to this text, with a separator if
     * it is non-empty.
     */
    public void setParameter(String parameter)
    {
        this.parameter = new StringBuilder(parameter);
    }
    
    private String gameObjectName;
    private String methodName;
    private StringBuilder parameter;
    
    private static String parameterSplitString = "#";
    private static int defaultParameterBufferSize = 4096;
}
