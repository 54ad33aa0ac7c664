/*
 * Checked exception whose message carries the rejected weapon id, tab-separated.
 */
package com.dallevel.arenahd.decode;

public class InvalidWeaponException extends Exception
{
    public InvalidWeaponException(int weaponId)
    {
        super("WeaponId:\t" + weaponId);
    }
}
