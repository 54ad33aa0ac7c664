/*
 * Looks up display strings in two key-to-text maps read from the asset files en.txt and ja.txt.
 * loadLanguages fills both maps through loadStrings. translate then uses the Japanese map when
 * AppUtils.getLanguage2() reports "ja", falling back to the English map. One shared instance is
 * created on the first getInstance call.
 */
package com.dallevel.arenahd.util;

import android.content.Context;
import android.util.Log;

import com.dallevel.arenahd.request.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Translator {

	public static Translator instance;
	
	public static Translator getInstance(){
		if(instance==null){
			instance=new Translator();
		}
		return instance;
	}
	
	private HashMap englishStrings;
	private HashMap japaneseStrings;
	
	private Translator(){
		englishStrings=new HashMap();
		japaneseStrings=new HashMap();
	}
	
	private HashMap loadStrings(Context context,String language){
		
		HashMap loadedStrings=new HashMap();
		
		String initTxt=language;
        
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		InputStream isInput=null;
		
		try {
			// The language argument is used directly as the asset file name.
			isInput=context.getAssets().open(initTxt);
			inputStreamReader = new InputStreamReader(isInput);
			reader = new BufferedReader(inputStreamReader, 8 * 1024);
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines starting with a double quote are read, and splitting on quotes takes
				// the first quoted text as key and the second as value, so "title" = "Play" maps
				// title to Play. Later duplicates overwrite earlier ones. Values must be
				// non-empty: split drops trailing empty pieces, so "k" = "" leaves no res[3].
				if (line.startsWith("\"")) {
					String[] res = line.split("\"");
					loadedStrings.put(res[1], res[3]);
				}
			}

        }catch (IOException e) {  
            // A read error is logged, and the entries read before it are still returned.
            Log.e("---initTxt---",e.getLocalizedMessage());  
        }finally{
        	try{
        		if(reader!=null){
        			reader.close();
        		}
        		if(inputStreamReader!=null){
            		inputStreamReader.close();
            	}
            	if(isInput!=null){
                    isInput.close();
                }
        	}catch(IOException e){
        		e.printStackTrace();
        	}
        	
        }
		
		return loadedStrings;
	}
	
	/**
	 * In Japanese the Japanese entry comes first. Returns the key itself when there is no English
	 * entry either, including before loadLanguages has run.
	 */
	public String translate(String key){
		if(AppUtils.getLanguage2().equals("ja") && japaneseStrings.containsKey(key)){
			return (String)japaneseStrings.get(key);
		}
		if(englishStrings.containsKey(key)){
			return (String)englishStrings.get(key);
		} else {
			return key;
		}
	}
	
	/**
	 * Each call rereads both files and replaces the maps wholesale, so a failed read leaves an
	 * empty or partial map rather than the previous one.
	 */
	public void loadLanguages(Context context){
		englishStrings=loadStrings(context, "en.txt");
		japaneseStrings=loadStrings(context, "ja.txt");
	}
}
