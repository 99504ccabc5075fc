/*
 * Saves one player's name, experience, level, class, race and money to the myRPG_players table. It
 * first creates the table if it is missing, then passes the values to MySQL.write, which updates
 * or inserts the row keyed by name.
 */
package com.quarevan.caliog.myRPG$.mySQL;

import com.quarevan.caliog.myRPG.myRPGPlayer;

public class myRPGPlayerSQL
{
    /**
     * Order must match the values array in update; "name" comes first because write uses keys[0]
     * as the lookup column.
     */
    private final static String[] keys = {"name", "exp", "level", "class", "race", "money"};

    public static void update(myRPGPlayer player)
    {
        String create = "CREATE TABLE IF NOT EXISTS myRPG_players (name TEXT, exp TEXT, level TEXT, class TEXT, race TEXT, money TEXT)";

        MySQL sql = new MySQL();
        sql.queryUpdate(create);

        String rpgclass = player.getRPGClass().getName();
        String race = null;

        if(player.getRace() != null) race = player.getRace().getName();

        String[] values = {player.getPlayer().getName(), String.valueOf(player.getExp()), String.valueOf(player.getLevel()), rpgclass, race, String.valueOf(player.getMoney())};
        sql.write("myRPG_players", keys, values);
    }
}
