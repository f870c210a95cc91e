/*
 * Holds a reply made of an int status code, a message, an int array payload and a list of
 * key/value extras. Each is read and written through plain getters and setters with no checks.
 */
package com.pelmedor.gold.db.model;

import com.pelmedor.gold.dto.DynamicDTO;

import java.util.List;

/**
 * 匿名余额
 * 
 */
public class AnonymousBalance {
		private int Code;
		/**
		 * setData stores the given array reference and getData returns it as is, so the caller and
		 * this object share one array.
		 */
		private int[] Data;
		private List<DynamicDTO> ExtBag;
		private String Message;

		public int getCode() {
			return Code;
		}

		public void setCode(int code) {
			Code = code;
		}

		public List<DynamicDTO> getExtBag() {
			return ExtBag;
		}

		public void setExtBag(List<DynamicDTO> extBag) {
			ExtBag = extBag;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public int[] getData() {
			return Data;
		}

		public void setData(int[] data) {
			Data = data;
		}
	}
