/*
 * Carries out each /kingdom subcommand a player types: args[0] picks a branch in one long if/else
 * chain, and each branch checks argument count, permissions or kingdom ownership before it acts.
 * Kingdom state lives in the SettingsManager config under keys such as kingdomlist,
 * kingdoms.<name>.owner, .members, .home, .color and .member.<uuid>, with spawn, world and
 * staffprefix at the top level. Each branch writes its change back with saveConfig soon after
 * setting it. KingdomHandler answers membership and ownership questions, turns locations into
 * stored strings and back, and holds pending invites between addmember and accept. When a change
 * alters what a player should see, ScoreBoardHandler rebuilds that player's scoreboard, and
 * MessageManager sends good, info or severe feedback.
 */
package me.christophe6.kingdom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields; every piece of state it reads or changes is reached through the getInstance
 * singletons.
 */
public class KingdomCommand implements CommandExecutor {

    /**
     * Every path returns true, so Bukkit never falls back to printing the command's usage text,
     * and all feedback goes through MessageManager. args holds the words after the label, so
     * args[0] is the subcommand and args[1], args[2] are its parameters. Subcommand names are
     * matched without regard to case.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd,
                             String label, String[] args) {

        // Non-player senders such as the console get a line on standard output and nothing else,
        // since every branch below needs a Player for its location, UUID or chat messages.
        if(sender instanceof Player == false){
            System.out.println("You aren't a player");
            return true;
        }

        // The cast holds because of the instanceof check just above.
        Player player = (Player) sender;

        // With no words at all there is no args[0] to match, so the player is pointed at help
        // before the chain below reads that index.
        if(args.length == 0){
            MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
            return true;
        }

        // setspawn and tp are standalone ifs that each return, ahead of the main else-if chain;
        // any extra words after either one are ignored.
        if(args[0].equalsIgnoreCase("setspawn")){

            // Only the kingdom.setspawn permission guards this; kingdom membership plays no part.
            if(player.hasPermission("kingdom.setspawn") == false){
                MessageManager.getInstance().severe(player, "You don't have enough permissions!");
                return true;
            }

            // The location is stored as one string under the top-level spawn key, in whatever form
            // serializeLoc produces; tp reads it back through deserializeLoc, so the two must stay
            // in step.
            SettingsManager.getInstance().getConfig().set("spawn",
            KingdomHandler.getInstance().serializeLoc(player.getLocation()));

            SettingsManager.getInstance().saveConfig();
            MessageManager.getInstance().good(player, "You have set the spawn!");
            return true;
        }

        if(args[0].equalsIgnoreCase("tp")){

            // tp has no permission check; the spawn string saved by setspawn is turned back into a
            // Location and the player is moved there.
            player.teleport(KingdomHandler.getInstance().deserializeLoc(
                    SettingsManager.getInstance().getConfig().getString("spawn")));

            MessageManager.getInstance().good(player, "You've been teleported to kingdom!");
            return true;

        }

        // create needs exactly one name: for /kingdom create Avalon the name is stored as avalon,
        // so duplicate checks, later lookups and config paths all use the lowercase form.
        if(args[0].equalsIgnoreCase("create")){

            if(args.length == 2) {

                // A player may be in only one kingdom, as owner or member, so anyone already in
                // one is refused.
                if (KingdomHandler.getInstance().hasKingdom(player) == false) {

                    // kingdomlist is the index of all kingdom names; the list is edited locally
                    // and then written back to the config with set.
                    List<String> kingdomlist = SettingsManager.getInstance().getConfig().getStringList("kingdomlist");

                    // The duplicate test compares the lowercase name, so Avalon and AVALON both
                    // collide with an existing avalon.
                    if(kingdomlist.contains(args[1].toLowerCase())){
                        MessageManager.getInstance().severe(player, "A kingdom with that name already exists!");
                        return true;
                    }

                    // The name becomes one segment of config paths such as kingdoms.<name>.owner,
                    // where a dot would split it into nested keys, so dotted names are refused.
                    if(args[1].contains(".")){
                        MessageManager.getInstance().severe(player, "A kingdom name can't contain a dot!");
                        return true;
                    }

                    // Registration takes two saves: first the name joins kingdomlist, then the
                    // owner and members keys are written and saved.
                    kingdomlist.add(args[1].toLowerCase());

                    SettingsManager.getInstance().getConfig().set("kingdomlist", kingdomlist);

                    SettingsManager.getInstance().saveConfig();

                    // The owner is kept as the player's UUID string rather than their name.
                    SettingsManager.getInstance().getConfig().set("kingdoms." + args[1].toLowerCase() +
                    ".owner", player.getUniqueId().toString());

                    // The owner is also added to the members list, so the members listing and the
                    // per-kingdom broadcasts include them.
                    List<String> members =
                    SettingsManager.getInstance().getConfig().getStringList("kingdoms." + args[1].toLowerCase()+
                    ".members");

                    members.add(player.getUniqueId().toString());

                    SettingsManager.getInstance().getConfig().set("kingdoms." + args[1].toLowerCase()+
                    ".members", members);

                    SettingsManager.getInstance().saveConfig();

                    // The scoreboard is rebuilt only if the player stands in the world named by
                    // the top-level world key, compared without case; anywhere else it is left
                    // alone.
                    if(player.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                        ScoreBoardHandler.getInstance().setScoreBoard(player);
                    }

                    // This success path does not return here; control drops to the return true at
                    // the end of the method.
                    MessageManager.getInstance().good(player, "You made a new kingdom called: " +
                    args[1].toLowerCase() + ChatColor.GREEN + "!");

                } else {
                    MessageManager.getInstance().severe(player, "You already have a kingdom!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("sethome")){

            // sethome takes no parameters; any extra word sends the player to help.
            if(args.length == 1) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true){

                    // Only the owner may set the home; a plain member gets the permission message
                    // below.
                    if(KingdomHandler.getInstance().isOwner(player) == true) {

                        // The home is kept at kingdoms.<kingdom>.home as a serialized location
                        // string, the same format as spawn, and the home branch reads it back.
                        SettingsManager.getInstance().getConfig().set("kingdoms." +
                        KingdomHandler.getInstance().getKingdom(player) + ".home",
                        KingdomHandler.getInstance().serializeLoc(player.getLocation()));

                        SettingsManager.getInstance().saveConfig();
                        MessageManager.getInstance().good(player, "You have set the home of the kingdom " +
                        KingdomHandler.getInstance().getKingdom(player) + "!");
                        return true;

                    }

                    MessageManager.getInstance().severe(player, "You don't have enough permissions!");
                    return true;

                }

                MessageManager.getInstance().severe(player, "You don't have a kingdom!");
                return true;

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("home")){

            if(args.length == 1) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true){

                    // The null check catches a kingdom with no home stored yet, so the player is
                    // told instead of being teleported to a location built from nothing.
                    if(SettingsManager.getInstance().getConfig().getString("kingdoms." +
                    KingdomHandler.getInstance().getKingdom(player) + ".home") != null){

                        player.teleport(KingdomHandler.getInstance().deserializeLoc(
                                SettingsManager.getInstance().getConfig().getString("kingdoms." +
                                KingdomHandler.getInstance().getKingdom(player) + ".home")));

                        MessageManager.getInstance().good(player, "You've been teleported to your kingdom!");
                        return true;

                    }

                    MessageManager.getInstance().severe(player, "There wasn't set any home for your kingdom!");
                    return true;

                }

                MessageManager.getInstance().severe(player, "You aren't a member of a kingdom!");
                return true;

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("addmember")){

            // addmember only records an invite; the target joins only after running accept with
            // the matching kingdom name.
            if(args.length == 2) {

                // Both checks must pass: the sender must be in a kingdom and be its owner.
                if(KingdomHandler.getInstance().hasKingdom(player) == true &&
                KingdomHandler.getInstance().isOwner(player) == true){

                    // getPlayer resolves the typed name among online players and yields null when
                    // none matches, so the contains test is false both for unknown names and for
                    // offline players.
                    if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true){

                        // The invite is stored in KingdomHandler's invites, keyed by the invited
                        // Player with the kingdom name as value, so a player holds one pending
                        // invite and a newer one takes the place of an older one.
                        KingdomHandler.getInstance().invites.put(Bukkit.getServer().getPlayer(args[1]),
                        KingdomHandler.getInstance().getKingdom(player));

                        MessageManager.getInstance().info(Bukkit.getServer().getPlayer(args[1]), "You got an invite for the kingdom: " +
                        KingdomHandler.getInstance().getKingdom(player) + ChatColor.YELLOW + "! Do /kingdom accept <kingdom> to accept the invite!");

                        MessageManager.getInstance().good(player, "You sent an invite to " +
                        args[1] + ChatColor.YELLOW+ "!");

                    } else {
                        MessageManager.getInstance().severe(player, "That player doesn't exists or isn't online!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You don't have enough permissions!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("accept") ||
        args[0].equalsIgnoreCase("acceptmember")){

            // accept and acceptmember are aliases; both need the kingdom name, as in /kingdom
            // accept avalon.
            if(args.length == 2) {

                if(KingdomHandler.getInstance().hasKingdom(player) == false){

                    // exists is asked with the lowercase name, matching how create stored it.
                    if(KingdomHandler.getInstance().exists(args[1].toLowerCase()) == true){

                        // The pending invite must exist and name the same kingdom, compared
                        // without case, so an invite for avalon is accepted by /kingdom accept
                        // Avalon.
                        if(KingdomHandler.getInstance().invites.containsKey(player) == true &&
                        KingdomHandler.getInstance().invites.get(player).equalsIgnoreCase(args[1])){

                            // The new member's UUID string is appended to kingdoms.<name>.members
                            // under the lowercased argument, the same path create used.
                            List<String> members = SettingsManager.getInstance().getConfig().getStringList("kingdoms." +
                            args[1].toLowerCase() + ".members");

                            members.add(player.getUniqueId().toString());

                            SettingsManager.getInstance().getConfig().set("kingdoms." +
                            args[1].toLowerCase() + ".members", members);

                            SettingsManager.getInstance().saveConfig();
                            // The invite is consumed only after the membership is saved, so the
                            // same invite cannot be used to join again.
                            KingdomHandler.getInstance().invites.remove(player);

                            if(player.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                                ScoreBoardHandler.getInstance().setScoreBoard(player);
                            }

                            // The join notice goes to the players getPlayers returns for the
                            // kingdom, asked after the members list was saved.
                            for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                            getKingdom(player))){
                                MessageManager.getInstance().info(p, player.getName() + ChatColor.YELLOW + " has joined the kingdom!");
                            }

                            MessageManager.getInstance().good(player, "You were added to the kingdom: " +
                            args[1].toLowerCase() + ChatColor.GREEN + "!");

                        } else {
                            MessageManager.getInstance().severe(player, "You do not have an invite for that kingdom!");
                            return true;
                        }

                    } else {
                        MessageManager.getInstance().severe(player, "Kingdom doesn't exists!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You already are a member of a kingdom.");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("removemember")){

            if(args.length == 2) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true){

                    if(KingdomHandler.getInstance().isOwner(player) == true){

                        // Removing a player who is an owner is refused. The && stops before
                        // isOwner when the name does not resolve to an online player, so isOwner
                        // is not handed null here.
                        if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true &&
                        KingdomHandler.getInstance().isOwner(Bukkit.getServer().getPlayer(args[1])) == true){

                            MessageManager.getInstance().severe(player, "You can't leave because you are the owner! You have to disband the kingdom" +
                            " or you have to make another player the owner!");
                            return true;

                        }

                        // Members are matched by UUID string, so the named player must be online
                        // to look up their UUID; when they are not, this branch sends no message
                        // and ends at the method's final return.
                        List<String> members = SettingsManager.getInstance().getConfig().getStringList(
                        "kingdoms." + KingdomHandler.getInstance().getKingdom(player) + ".members");

                        if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true){

                            if(members.contains(Bukkit.getServer().getPlayer(args[1]).getUniqueId().toString()) == false){
                                MessageManager.getInstance().severe(player, "That player isn't a member of your kingdom!");
                                return true;
                            }

                            // The removal notice goes out before the list changes.
                            for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                            getKingdom(player))){
                                MessageManager.getInstance().info(p, args[1] + ChatColor.YELLOW +
                                " has been removed from this kingdom!");
                            }

                            // remove on the list drops the first entry equal to that UUID string.
                            members.remove(Bukkit.getServer().getPlayer(args[1]).getUniqueId().toString());

                            SettingsManager.getInstance().getConfig().set("kingdoms."+
                            KingdomHandler.getInstance().getKingdom(player) + ".members", members);
                            SettingsManager.getInstance().saveConfig();

                            // The removed player's scoreboard is rebuilt only if they stand in the
                            // configured world.
                            if (Bukkit.getServer().getPlayer(args[1]).getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                                ScoreBoardHandler.getInstance().setScoreBoard(Bukkit.getServer().getPlayer(args[1]));
                            }

                            MessageManager.getInstance().info(Bukkit.getServer().getPlayer(args[1]), "You were removed from your kingdom by " +
                            player.getName() + ChatColor.YELLOW + ".");

                            MessageManager.getInstance().good(player, "You've removed a player from the kingdom!");
                            return true;

                        }

                    } else {
                        MessageManager.getInstance().severe(player, "You don't have enough permissions!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You aren't a member of a kingdom.");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("leave")){

            if(args.length == 1) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true){

                    // Owners are refused and pointed to disband or setowner instead.
                    if(KingdomHandler.getInstance().isOwner(player) == false){

                        // Members are told before the leaver's UUID is taken off the list.
                        for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                        getKingdom(player))){
                            MessageManager.getInstance().info(p, player.getName() + " has left your kingdom!");
                        }

                        List<String> members = SettingsManager.getInstance().getConfig().getStringList(
                        "kingdoms." + KingdomHandler.getInstance().getKingdom(player) + ".members");

                        // Removal is by the leaver's UUID string, the same form create and accept
                        // add.
                        members.remove(player.getUniqueId().toString());

                        SettingsManager.getInstance().getConfig().set("kingdoms."+
                        KingdomHandler.getInstance().getKingdom(player) + ".members", members);
                        SettingsManager.getInstance().saveConfig();

                        // This rebuilds the scoreboard without the configured-world test that most
                        // other branches apply.
                        ScoreBoardHandler.getInstance().setScoreBoard(player);

                        MessageManager.getInstance().good(player, "You left your kingdom!");
                        return true;

                    } else {
                        MessageManager.getInstance().severe(player, "You can't leave because you " +
                        "are the owner! You have to disband the kingdom or you have to make another player the owner!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You do not have a kingdom!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("setowner")){

            if(args.length == 2) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true){

                    if(KingdomHandler.getInstance().isOwner(player) == true){

                        if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true){

                            // Membership here is judged by whether getPlayers for the sender's
                            // kingdom contains the named Player object, whereas removemember
                            // checks the stored UUID list.
                            if(KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().getKingdom(player)).
                            contains(Bukkit.getServer().getPlayer(args[1])) == false){
                                MessageManager.getInstance().severe(player, "That player isn't a member of your kingdom!");
                                return true;
                            }

                            for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                            getKingdom(player))){
                                MessageManager.getInstance().info(p, Bukkit.getServer().getPlayer(args[1]).getName() +
                                " is the new owner of your kingdom!");
                            }

                            // Only the owner key changes: the previous owner stays on the members
                            // list as an ordinary member, and the new owner was already on it.
                            SettingsManager.getInstance().getConfig().set("kingdoms."+
                            KingdomHandler.getInstance().getKingdom(player) + ".owner",
                            Bukkit.getServer().getPlayer(args[1]).getUniqueId().toString());

                            SettingsManager.getInstance().saveConfig();

                            // Each player getPlayers returns has their scoreboard rebuilt once the
                            // new owner is saved, with no world test.
                            for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                            getKingdom(player))){
                                ScoreBoardHandler.getInstance().setScoreBoard(p);
                            }

                            MessageManager.getInstance().good(player, "You are no longer the owner of your kingdom!");
                            return true;

                        } else {
                            MessageManager.getInstance().severe(player, "That player doesn't exists or isn't online!");
                            return true;
                        }

                    } else {
                        MessageManager.getInstance().severe(player, "You aren't the owner of that kingdom!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You do not have a kingdom!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("setprefix")){

            // setprefix needs a player and a prefix, as in /kingdom setprefix Steve &6Knight;
            // because Bukkit splits arguments on spaces, the prefix is a single word.
            if(args.length == 3) {

                if(KingdomHandler.getInstance().hasKingdom(player) == true &&
                KingdomHandler.getInstance().isOwner(player) == true){

                    // The target must be online both to resolve their UUID for the config key and
                    // to compare against getPlayers.
                    if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true){

                        if(KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().getKingdom(player)).
                        contains(Bukkit.getServer().getPlayer(args[1])) == false){
                            MessageManager.getInstance().severe(player, "That player isn't a member of your kingdom!");
                            return true;
                        }

                        // The raw prefix, & colour codes included, is stored under
                        // kingdoms.<kingdom>.member.<uuid>, a key separate from the members list;
                        // the members listing later turns & codes into colours when it shows
                        // prefixes from getPrefix.
                        SettingsManager.getInstance().getConfig().set("kingdoms."+
                        KingdomHandler.getInstance().getKingdom(player) + ".member."+
                        Bukkit.getServer().getPlayer(args[1]).getUniqueId(),
                        args[2]);

                        SettingsManager.getInstance().saveConfig();

                        if (Bukkit.getServer().getPlayer(args[1]).getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                            ScoreBoardHandler.getInstance().setScoreBoard(Bukkit.getServer().getPlayer(args[1]));
                        }

                        MessageManager.getInstance().good(player, "You set the prefix to " +
                        args[2] + ChatColor.GREEN + " for player " + args[1] + "!");
                        return true;

                    } else {
                        MessageManager.getInstance().severe(player, "That player doesn't exists or isn't online!");
                        return true;
                    }

                } else {
                    MessageManager.getInstance().severe(player, "You do not have permission!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("setworld")){

            // setworld checks permission before argument count, so a player without
            // kingdom.setworld gets the permission message whatever they type.
            if(player.hasPermission("kingdom.setworld") == true){

                if(args.length == 2) {

                    // The world name is stored exactly as typed; later comparisons against it
                    // ignore case.
                    SettingsManager.getInstance().getConfig().set("world", args[1]);
                    SettingsManager.getInstance().saveConfig();

                    // Each online player already standing in the newly named world gets a rebuilt
                    // scoreboard.
                    for(Player p : Bukkit.getServer().getOnlinePlayers()){
                        if(p.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                            ScoreBoardHandler.getInstance().setScoreBoard(p);
                        }
                    }

                    MessageManager.getInstance().good(player, "You set the world to " + args[1] + ChatColor.GREEN + "!");
                    return true;

                } else {
                    MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "You do not have permission!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("disband")){

            // Ownership is checked before argument count here, so a non-owner who types extra
            // words still gets the permission message.
            if(KingdomHandler.getInstance().hasKingdom(player) == true &&
            KingdomHandler.getInstance().isOwner(player) == true){

                if(args.length == 1) {

                    // The kingdom's players are copied into this local list before the config
                    // section is removed, so the scoreboard refresh afterwards reaches them
                    // without asking KingdomHandler again.
                    List<Player> kingdomplayers = new ArrayList<>();

                    for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                    getKingdom(player))){
                        MessageManager.getInstance().info(p, "Your kingdom is disbanded!");
                        kingdomplayers.add(p);
                    }

                    List<String> kingdomlist = SettingsManager.getInstance().getConfig().getStringList("kingdomlist");

                    // The name is taken out of kingdomlist by equality, and then the whole
                    // kingdoms.<name> subtree, with owner, members, home, colour and prefixes, is
                    // set to null in one call.
                    kingdomlist.remove(KingdomHandler.getInstance().getKingdom(player));

                    SettingsManager.getInstance().getConfig().set("kingdoms." +
                    KingdomHandler.getInstance().getKingdom(player), null);

                    SettingsManager.getInstance().getConfig().set("kingdomlist", kingdomlist);

                    // Scoreboards are rebuilt only after the save, so they reflect the kingdom
                    // being gone.
                    SettingsManager.getInstance().saveConfig();

                    for(Player p : kingdomplayers){
                        ScoreBoardHandler.getInstance().setScoreBoard(p);
                    }

                    MessageManager.getInstance().good(player, "You have disbanded your kingdom!");

                    kingdomplayers.clear();

                } else {
                    MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "You do not have permission!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("setstaffprefix")){

            // Guarded by the kingdom.setstaffprefix permission only; the target need not belong to
            // any kingdom.
            if(player.hasPermission("kingdom.setstaffprefix") == false){
                MessageManager.getInstance().severe(player, "You don't have enough permissions!");
                return true;
            }

            // args[1] is read just below, so fewer than two arguments must be turned away first.
            if(args.length < 2){
                MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                return true;
            }

            // The online check comes before the three-argument check, so /kingdom setstaffprefix
            // Steve with no prefix reports a missing player if Steve is offline and otherwise
            // points to help.
            if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getServer().getPlayer(args[1])) == true){

                if(args.length == 3) {

                    // Staff prefixes live under the top-level staffprefix.member.<uuid> key, apart
                    // from any kingdom's prefixes.
                    SettingsManager.getInstance().getConfig().set("staffprefix.member." +
                    Bukkit.getServer().getPlayer(args[1]).getUniqueId().toString(), args[2]);
                    SettingsManager.getInstance().saveConfig();

                    MessageManager.getInstance().good(player, "You set the prefix to " +
                    args[2] + ChatColor.GREEN + "!");
                    return true;

                } else {
                    MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "That player doesn't exists or isn't online!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("list")){

            // Names print in stored order, numbered from 1 because count is raised before each
            // line: with kingdomlist [avalon, rome] the player sees 1. avalon and 2. rome. An
            // empty list prints only this header.
            MessageManager.getInstance().good(player, "A list of kingdoms:");

            int count = 0;

            for(String string : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
                count++;
                MessageManager.getInstance().good(player, ChatColor.AQUA + String.valueOf(count) + ". " +
                ChatColor.GREEN + string);
            }

        }

        else if(args[0].equalsIgnoreCase("members")){

            if(KingdomHandler.getInstance().hasKingdom(player) == true){

                MessageManager.getInstance().good(player, "A list of members:");

                int count = 0;

                for (String string : SettingsManager.getInstance().getConfig().getStringList("kingdoms." +
                KingdomHandler.getInstance().getKingdom(player) + ".members")) {

                    // Each members entry must be a valid UUID string, since UUID.fromString throws
                    // IllegalArgumentException on anything else; getOfflinePlayer lets entries for
                    // players who are not online still resolve to a name.
                    UUID uuid = UUID.fromString(string);
                    OfflinePlayer op = Bukkit.getServer().getOfflinePlayer(uuid);
                    count++;

                    // Each line shows the number, the member's prefix from getPrefix with & colour
                    // codes turned into real colours, and then the member's name.
                    MessageManager.getInstance().good(player, ChatColor.AQUA + String.valueOf(count) + ". " +
                    ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&',
                    KingdomHandler.getInstance().getPrefix(op))
                    + ChatColor.GREEN + ": " + op.getName());
                }

            } else {
                MessageManager.getInstance().severe(player, "You do not have a kingdom!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("setcolor")){

            // Only isOwner is asked here, with no separate hasKingdom check.
            if(KingdomHandler.getInstance().isOwner(player) == true){

                if(args.length == 2) {

                    // The sixteen accepted names are spelled like ChatColor's colour constants;
                    // formatting codes such as BOLD are not among them.
                    List<String> colorlist = new ArrayList<>();
                    colorlist.add("AQUA");
                    colorlist.add("BLACK");
                    colorlist.add("BLUE");
                    colorlist.add("DARK_AQUA");
                    colorlist.add("DARK_BLUE");
                    colorlist.add("DARK_GRAY");
                    colorlist.add("DARK_GREEN");
                    colorlist.add("DARK_PURPLE");
                    colorlist.add("DARK_RED");
                    colorlist.add("GOLD");
                    colorlist.add("GRAY");
                    colorlist.add("GREEN");
                    colorlist.add("LIGHT_PURPLE");
                    colorlist.add("RED");
                    colorlist.add("YELLOW");
                    colorlist.add("WHITE");

                    int count = 0;

                    for(String string : colorlist){

                        // The argument is upper-cased before the exact comparison, so dark_red
                        // matches DARK_RED.
                        if(args[1].toUpperCase().equals(string)){

                            // The colour is stored by name under kingdoms.<kingdom>.color. The
                            // confirmation then puts whatever getColor returns for the kingdom,
                            // read after the save, in front of the name.
                            SettingsManager.getInstance().getConfig().set("kingdoms." +
                            KingdomHandler.getInstance().getKingdom(player) + ".color",
                            string.toUpperCase());

                            SettingsManager.getInstance().saveConfig();

                            for(Player p : KingdomHandler.getInstance().getPlayers(KingdomHandler.getInstance().
                            getKingdom(player))){
                                if(p.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))) {
                                    ScoreBoardHandler.getInstance().setScoreBoard(p);
                                }
                            }

                            MessageManager.getInstance().good(player, "The color was set to: " +
                            KingdomHandler.getInstance().getColor(KingdomHandler.getInstance().getKingdom(player)) +
                            string.toUpperCase() + ChatColor.GREEN + "!");
                            return true;

                        }

                        // count records how many names failed to match; a match returns above, so
                        // reaching the list size means none matched. For /kingdom setcolor pink,
                        // count climbs from 1 to 16 and the last pass sends the error.
                        count++;

                        // every color was checked without a match
                        if(count == colorlist.size()){
                            // Each name is followed by a comma and a space, so the message runs
                            // AQUA, BLACK, through WHITE, with a trailing comma before the red
                            // exclamation mark.
                            String colorstring = "";
                            for(String str : colorlist){
                                colorstring = colorstring + str + ", ";
                            }
                            MessageManager.getInstance().severe(player, "That color isn't valid! Valid colors are: " +
                            colorstring + ChatColor.RED + "!");
                            return true;
                        }

                    }

                } else {
                    MessageManager.getInstance().severe(player, "Do /kingdom help for help!");
                    return true;
                }

            } else {
                MessageManager.getInstance().severe(player, "You do not have enough permissions!");
                return true;
            }

        }

        else if(args[0].equalsIgnoreCase("help")){

                // tp and the member commands are shown to everyone, while the setspawn, setworld
                // and setstaffprefix lines appear only with the permissions their branches check.
                MessageManager.getInstance().info(player, "----- Kingdom Help -----");
                MessageManager.getInstance().info(player, "/kingdom tp");

                if(player.hasPermission("kingdom.setspawn") == true){
                    MessageManager.getInstance().info(player, "/kingdom setspawn");
                }

                MessageManager.getInstance().info(player, "/kingdom create <name>");
                MessageManager.getInstance().info(player, "/kingdom leave");
                MessageManager.getInstance().info(player, "/kingdom list");
                MessageManager.getInstance().info(player, "/kingdom members");
                MessageManager.getInstance().info(player, "/kingdom setowner <name>");
                MessageManager.getInstance().info(player, "/kingdom sethome");
                MessageManager.getInstance().info(player, "/kingdom home");
                MessageManager.getInstance().info(player, "/kingdom addmember <player>");
                MessageManager.getInstance().info(player, "/kingdom accept <kingdom>");
                MessageManager.getInstance().info(player, "/kingdom removemember <player>");
                MessageManager.getInstance().info(player, "/kingdom disband");
                MessageManager.getInstance().info(player, "/kingdom setprefix <player> <prefix>");
                MessageManager.getInstance().info(player, "/kingdom setcolor <color>");

                if(player.hasPermission("kingdom.setworld")) {
                    MessageManager.getInstance().info(player, "/kingdom setworld <world>");
                }

                if(player.hasPermission("kingdom.setstaffprefix")) {
                    MessageManager.getInstance().info(player, "/kingdom setstaffprefix <name> <prefix>");
                }

        } else {
            // An unrecognised subcommand is ignored silently; returning true keeps Bukkit from
            // printing usage.
            return true;
        }

        // Branches that finish without their own return end here, among them successful create,
        // addmember, accept and disband, and list, members and help.
        return true;

    }

}
