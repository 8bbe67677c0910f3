/*
 * Computes MD5 digests of strings, either as raw bytes or as lowercase hex, and applies a
 * reversible XOR transform to text.
 */
package com.ralralia.photo.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	/**
	 * 计算字符串的md5值
	 */
	public static byte[] md5Bytes(String str){
		// The string is encoded with the platform default charset; null is returned only if MD5 is
		// unavailable.
		byte[] digest=null; 
		try { 
			MessageDigest md = MessageDigest.getInstance("MD5"); 
			md.update(str.getBytes()); 
			digest = md.digest(); 
		} 
		catch(NoSuchAlgorithmException e){ 
			e.printStackTrace(); 
		} 
		return digest; 
	}
	
	public static String md5Hex(String str){
		MessageDigest messageDigest=null;  
		try  
		{  
			messageDigest=MessageDigest.getInstance("MD5");  
		}catch(Exception e)  
		{  
			System.out.println(e.toString());  
			e.printStackTrace();  
			return "";  
		}  
		// Each char is cut to its low eight bits instead of being encoded through a charset, so
		// only text made of chars 0–255 hashes the same as its Latin-1 bytes.
		char[]chars=str.toCharArray();  
		byte[]bytes=new byte[chars.length];  
		for(int i=0;i<chars.length;i++){  
			bytes[i]=(byte)chars[i];  
		}  
		byte[] digestBytes=messageDigest.digest(bytes);  
		StringBuffer hexString=new StringBuffer();  
		for(int i=0;i<digestBytes.length;i++){
			// The mask turns the signed byte into 0–255, and values below 0x10 get a leading zero
			// so every byte gives two digits, e.g. 0x0a becomes "0a"; the 16-byte MD5 therefore
			// always yields 32 characters.
			int value=digestBytes[i]&0xFF;
			if(value < 0x10){
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(value));
		}  
		return hexString.toString();  
    }
	//	xor方式编码 	
	public static String xorTransform(String str) {
		   // XORs every char with 116; applying the method twice returns the input because x ^ k ^
		   // k equals x.
		   char[] text = str.toCharArray();
		        for (int i = 0; i < text.length; ++i) {
		            text[i] = (char) (text[i] ^ (char) 116);
		        }
		        return new String(text);
		   }
}
