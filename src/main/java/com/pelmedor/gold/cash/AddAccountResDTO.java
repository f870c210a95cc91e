/*
 * Serializable result holder pairing an integer Code with a String Data value, both set and read
 * through plain accessors.
 */
package com.pelmedor.gold.cash;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AddAccountResDTO implements Serializable{
		
		private int Code;
		private String Data;
		public AddAccountResDTO(){
			
		}
		public int getCode() {
			return Code;
		}
		public void setCode(int code) {
			Code = code;
		}
		public String getData() {
			return Data;
		}
		public void setData(String data) {
			Data = data;
		}
		
}
