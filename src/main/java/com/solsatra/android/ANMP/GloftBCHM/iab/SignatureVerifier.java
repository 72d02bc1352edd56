/*
 * Builds Purchase objects only after their data passes an RSA signature check. createPurchase
 * needs non-null data and a non-empty signature, and gets the public key by passing
 * InAppBilling.gk() to native gk. It verifies with SHA1withRSA over the data's default-charset
 * bytes and the Base64-decoded signature. Any verification or JSON error yields null, which
 * QueryPurchasesTask reports as -1003.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftBCHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftBCHM.iab.common.VerificationException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

class SignatureVerifier 
{
	/**
	 * Turns an invalid key spec into an unchecked IllegalArgumentException, so callers need not
	 * declare the checked exception.
	 */
	public static PublicKey toPublicKey(KeyFactory fact, X509EncodedKeySpec spec) 
	{
        try {
            return fact.generatePublic(spec);
        } catch (InvalidKeySpecException e) {
            // Wraps it and lets the caller handle it.
            throw new IllegalArgumentException(e);
        }
    }
	
	public static native int bq(PublicKey publicKey, String purchaseData, String signature);
	public static native PublicKey gk(String pk);
	public static native long gn();
	public static native boolean in(long res);
	public static native void rn(long res);
	
    public static boolean verify(PublicKey publicKey, String signedData, String signature) 
    {
        Signature sig;
        try {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException ex) {
        } catch (InvalidKeyException ex) {
        } catch (SignatureException ex) {
        } catch (VerificationException e) {
            
        }
        // Algorithm, key, signature and decoding errors all fall through to false instead of
        // propagating.
        return false;
    }
    
    public static Purchase createPurchase(String p, String s){
    	Purchase pur = null;
    	if(p != null && !TextUtils.isEmpty(s)){
    		if (verify(gk(InAppBilling.gk()), p, s))
                try {
					pur = new Purchase(p, s);
				} catch (JSONException e) {
				}
    		}
    	
    	return pur;
    }
}
