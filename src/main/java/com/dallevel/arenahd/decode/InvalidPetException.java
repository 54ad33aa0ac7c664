/*
 * Checked exception whose message carries the rejected pet id.
 */
package com.dallevel.arenahd.decode;

public class InvalidPetException extends Exception
{
    public InvalidPetException(int petId)
    {
        super("Pet id: " + petId);
    }
}
