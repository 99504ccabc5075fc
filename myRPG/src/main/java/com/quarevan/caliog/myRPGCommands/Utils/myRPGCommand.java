package com.quarevan.caliog.myRPGCommands.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * One variant of a chat command: its name, the permission it needs, its fields and what it does.
 * Variants of the same name are told apart by their identifier fields and their argument count.
 */
public class myRPGCommand
{
	private String name;
	private String permission;
	private myRPGExecutable executable;
	private myRPGCommandField[] fields;
	private int max;
	
	public myRPGCommand(String name, String permission, myRPGExecutable executable, myRPGCommandField... fields)
	{
		this(name, permission, executable, fields.length, fields);
	}
	
	/**
	 * max is the most arguments the variant takes, for a last field that may span several words.
	 */
	public myRPGCommand(String name, String permission, myRPGExecutable executable, int max, myRPGCommandField... fields)
	{
		this.name = name;
		this.permission = permission;
		this.executable = executable;
		this.fields = fields;
		this.max = max;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getPermission()
	{
		return permission;
	}
	
	public myRPGCommandField[] getFields()
	{
		return fields;
	}
	
	/**
	 * The identifier fields, in their order.
	 */
	public myRPGCommandField[] getIdentifiers()
	{
		List<myRPGCommandField> identifiers = new ArrayList<myRPGCommandField>();
		for(myRPGCommandField field : fields)
		{
			if(field.isIdentifier()) identifiers.add(field);
		}
		return identifiers.toArray(new myRPGCommandField[identifiers.size()]);
	}
	
	/**
	 * The fewest arguments: every identifier and required field.
	 */
	public int getMin()
	{
		int min = 0;
		for(myRPGCommandField field : fields)
		{
			if(field.isIdentifier() || field.isRequired()) min ++;
		}
		return min;
	}
	
	public int getMax()
	{
		return max;
	}
	
	/**
	 * For example "/econ pay [player] [amount]".
	 */
	public String getUsage()
	{
		String usage = "/" + name;
		for(myRPGCommandField field : fields)
		{
			if(field.isIdentifier())
				usage += " " + field.getName();
			else if(field.isRequired())
				usage += " [" + field.getName() + "]";
			else
				usage += " (" + field.getName() + ")";
		}
		return usage;
	}
	
	public void execute(String[] args, Player player)
	{
		executable.execute(args, player);
	}
}
