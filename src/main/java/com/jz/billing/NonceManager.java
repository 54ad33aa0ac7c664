/*
 * Keeps the set of nonces this process has issued, shared through static fields. generateNonce
 * adds a new random value to the set. parsePurchase accepts signed JSON only when its nonce is in
 * the set, and then removes it, so each nonce matches one reply.
 */
package com.jz.billing;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class NonceManager
{
    private static final SecureRandom random;
    private static final HashSet issuedNonces;

    static{
        random = new SecureRandom();
        issuedNonces = new HashSet();
    }

    public static long generateNonce() {
        long nonce;

        // Draws again on a collision, so an outstanding nonce is never handed out twice.
        do
        {
            nonce = random.nextLong();
        }while (issuedNonces.contains(nonce));
        issuedNonces.add(nonce);

        return nonce;
    }

    // Accepts signed data only when it carries a nonce issued by this app
    public static PurchaseInfo parsePurchase(String signedData, String signature) {
        PurchaseInfo info=null;

        if (signedData != null) {

            try {
                JSONObject sign=new JSONObject(signedData);

                // optLong yields 0 when the key is missing, so such data passes only if 0 was
                // issued.
                long nonce=sign.optLong("nonce");

                if (isKnownNonce(nonce)) {
                    removeNonce(nonce);

                    // The nonce is already removed, so a JSONException here still uses it up and
                    // the method returns null.
                    info=new PurchaseInfo(signedData, signature);

                } else {
                    if(BillingDebug.enabled)Log.e("@@Security@@", "Unknown nonce:\t" + nonce);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return info;
    }

    public static boolean isKnownNonce(long nonce) {
        return issuedNonces.contains(nonce);
    }

    public static void removeNonce(long nonce) {
        issuedNonces.remove(nonce);
    }
}
