/*
 * Tagged value passed to and from the Lua side: m_type names which of the three value fields is
 * meaningful, and each factory sets exactly one field plus its tag.
 */
package com.tordetix;

public class JavaParameter {
	public int m_type;
	public int m_intValue;
	/**
	 * Starts as "" so int and boolean parameters carry an empty string rather than null.
	 */
	public String m_strValue = "";
	public boolean m_boolValue;
	
	/**
	 * Tag values stored in m_type by the factories below.
	 */
	public final static int Int_Value = 1;
	public final static int String_Value = 2;
	public final static int Bool_value = 3;
	
	public static JavaParameter createInt(int intValue)
	{
		JavaParameter javaParameter = new JavaParameter();
		javaParameter.m_intValue = intValue;
		javaParameter.m_type = Int_Value;
		return javaParameter;
	};
	
	public static JavaParameter createString(String strValue)
	{
		JavaParameter javaParameter = new JavaParameter();
		javaParameter.m_strValue = strValue;
		javaParameter.m_type = String_Value;
		return javaParameter;
	};
	
	public static JavaParameter createBoolean(boolean boolValue)
	{
		JavaParameter javaParameter = new JavaParameter();
		javaParameter.m_boolValue = boolValue;
		javaParameter.m_type = Bool_value;
		return javaParameter;
	};
}
