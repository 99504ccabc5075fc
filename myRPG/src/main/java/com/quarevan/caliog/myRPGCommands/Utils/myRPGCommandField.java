package com.quarevan.caliog.myRPGCommands.Utils;

/**
 * One argument of a command. An identifier is matched literally against the input, a required
 * field must be given and an optional one may be left out. The type names the checks that
 * myRPGCommandExe runs on the argument ("integer", "positive", "not-negative", or options split by "|").
 */
public class myRPGCommandField
{
	public enum FieldProperty
	{
		IDENTIFIER, REQUIRED, OPTIONAL
	}
	
	private String name;
	private String type;
	private FieldProperty property;
	
	public myRPGCommandField(String name, FieldProperty property)
	{
		this(name, "", property);
	}
	
	public myRPGCommandField(String name, String type, FieldProperty property)
	{
		this.name = name;
		this.type = type;
		this.property = property;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getType()
	{
		return type;
	}
	
	public boolean isRequired()
	{
		return property == FieldProperty.REQUIRED;
	}
	
	public boolean isIdentifier()
	{
		return property == FieldProperty.IDENTIFIER;
	}
}
