/*
 * Holds the two lookup tables behind the soundboard: naam gives the label for each sound and
 * geluid gives the matching raw audio resource id. MainActivity turns a grid position into an
 * index into both arrays, so the two arrays act as one table of name and sound pairs. Neither
 * array is changed at run time.
 */
package com.evberia.damndaniel;

/**
 * This class contains the arrays of the names ans the id's of the resources
 */
public class Bestanden {

    /**
     * Entry i must describe the sound at geluid[i]. For example, "Damn Daniel" at index 0 pairs
     * with R.raw.damn_daniel at index 0. Adding, removing or reordering a name without the same
     * change in geluid shifts every later label onto the wrong sound. These strings are also
     * reused as analytics event actions and as the media title saved by MainActivity.
     */
    public String[] naam = {"Damn Daniel", "Alien Invasion_old", "Alien Invasion", "Applause", "Arming Car", "Arr", "Arrgh!",
            "Awkward", "Baby Cry", "Baby Laugh", "Baby Rattle", "Banned Warn", "Bike Bell",
            "Bingo", "Bite", "Blah", "Block Rotate", "Bom Chicka F", "Bom Chicka M", "C'mon",
            "Car Alarm", "Chimpmunk Fail", "Chipmunk", "Confused Dog", "Crikey", "Cuckoo", "Do It",
            "Doorbell", "Drum Roll", "Duck", "Embarassing Fail", "Evil Laugh", "Eww", "Fly Buzzing",
            "Frag Grenade", "Game Over", "Gamer Fail", "Gameshow Fail", "goal", "Good Luck", "Grocery Scan",
            "Gross", "Grunt", "Happy Halloween", "He Said", "Hump Day", "I love It", "Ice Cream Truck", "In your Face",
            "Its Alive!", "Karate", "KO", "Laser", "Lawn", "Look Out", "Mariachi Cry", "Mi Scusi", "Murder Mystery",
            "My House", "My Money", "Nagging", "Nah Nah", "Nice", "No Really", "No You Don't", "No", "Noob",
            "Nuke", "Octave", "OMG", "One Tuff", "Oops", "Peace Out", "Peacock", "Pipe Down", "Ready", "Rejected",
            "Rubber Ducky", "Sad Horns", "Sad Trombone", "Sandwich", "She Said", "Sheep", "So Gonna Fail", "Sucker",
            "Super Fail", "Tah Dah", "Tango Down", "That Was Easy", "That's It", "Trick or Treat", "Uh Oh", "Villain",
            "Vomit", "Wah Wah", "Warning", "Whatever", "When", "Where", "Witch", "Wolf", "WOW", "WTF", "Yo Momma",
            "Yodel", "You Got Pwned", "Yummy"};


    /**
     * Must keep the same length and order as naam. If it were shorter, a grid position past its
     * end would throw ArrayIndexOutOfBoundsException when tapped. The field is package-private, so
     * MainActivity reads it directly.
     */
    int[] geluid = {
            R.raw.damn_daniel, R.raw.alien_invasion_old, R.raw.alien_invasion, R.raw.applause, R.raw.arming_car,
            R.raw.arr, R.raw.arrgh, R.raw.awkward, R.raw.baby_cry, R.raw.baby_laugh, R.raw.baby_rattle,
            R.raw.banned_warn, R.raw.bike_bell, R.raw.bingo, R.raw.bite, R.raw.blah, R.raw.block_rotate,
            R.raw.bom_chicka_f, R.raw.bom_chicka_m, R.raw.cmon, R.raw.car_alarm, R.raw.chimpmunk_fail,
            R.raw.chipmunk, R.raw.confused_dog, R.raw.crikey,
            R.raw.cuckoo, R.raw.do_it, R.raw.doorbell, R.raw.drum_roll, R.raw.duck, R.raw.embarassing_fail,
            R.raw.evil_laugh, R.raw.eww, R.raw.fly_buzzing, R.raw.frag_grenade, R.raw.game_over, R.raw.gamer_fail,
            R.raw.gameshow_fail, R.raw.goal, R.raw.good_luck, R.raw.grocery_scan, R.raw.gross, R.raw.grunt,
            R.raw.happy_halloween, R.raw.he_said, R.raw.hump_day, R.raw.i_love_it, R.raw.ice_cream_truck,
            R.raw.in_your_face, R.raw.its_alive, R.raw.karate, R.raw.ko, R.raw.laser, R.raw.lawn, R.raw.look_out,
            R.raw.mariachi_cry, R.raw.mi_scusi, R.raw.murder_mystery, R.raw.my_house, R.raw.my_money,
            R.raw.nagging, R.raw.nah_nah, R.raw.nice, R.raw.no_really, R.raw.no_you_dont, R.raw.no,
            R.raw.noob, R.raw.nuke, R.raw.octave, R.raw.omg, R.raw.one_tuff, R.raw.oops, R.raw.peace_out,
            R.raw.peacock, R.raw.pipe_down, R.raw.ready, R.raw.rejected, R.raw.rubber_ducky, R.raw.sad_horns,
            R.raw.sad_trombone, R.raw.sandwich, R.raw.she_said, R.raw.sheep, R.raw.so_gonna_fail, R.raw.sucker,
            R.raw.super_fail, R.raw.tah_dah, R.raw.tango_down, R.raw.that_was_easy, R.raw.thats_it,
            R.raw.trick_or_treat, R.raw.uh_oh, R.raw.villain, R.raw.vomit, R.raw.wah_wah, R.raw.warning,
            R.raw.whatever, R.raw.when, R.raw.where, R.raw.witch, R.raw.wolf, R.raw.wow, R.raw.wtf, R.raw.yo_momma,
            R.raw.yodel, R.raw.you_got_pwned, R.raw.yummy
    };
}
