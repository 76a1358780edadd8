/*
 * Plain field holder with no logic; every field is a string and may stay null.
 */
package com.fenrenix.pogo.entity;

/**
 * A city the server offers: its name, its spelling for sorting and whether it is hot ("1").
 */
public class CityChooseEntity {
    public String hot;
    public String name;
    public String spell;
}
