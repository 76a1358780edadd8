/*
 * Signs text with SHA1withRSA, taking a Base64 PKCS#8 private key and returning the signature as
 * Base64 over the UTF-8 bytes of the content.
 */
package com.fenrenix.pogo.alipay;

import com.fenrenix.library.util.Base64Util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名, SHA1WIthRSA
 *
 */
public class RsaSigner {
	
	
	public static String sign(String content, String privateKey){
		
		String signature = null;
		
		try{
			
			//将处理后的私钥字串还原为 PrivateKey
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			// The key string must decode to PKCS#8 DER bytes; any failure here or below is caught
			// and printed, and the method returns null.
			PrivateKey privateK = keyf.generatePrivate(new PKCS8EncodedKeySpec(Base64Util.decode(privateKey)));

			Signature signet = Signature.getInstance("SHA1WithRSA");
			signet.initSign(privateK);
			signet.update(content.getBytes("UTF-8"));
			signature = Base64Util.encode(signet.sign());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return signature;
	}

}
