/*
 * Wraps a related-items response: a header plus Jcontent, the list of items that
 * RCDb.insertRelatedData can cache.
 */
package com.jh.recommendcomponent.dto;

import java.util.List;

public class RelatedDataResultDTO {
	private RelatedDataHeader Header;
	private List<RelatedDataContent> Jcontent;

	public List<RelatedDataContent> getJcontent() {
		return Jcontent;
	}

	public void setJcontent(List<RelatedDataContent> jcontent) {
		Jcontent = jcontent;
	}

	public RelatedDataHeader getHeader() {
		return Header;
	}

	public void setHeader(RelatedDataHeader header) {
		Header = header;
	}
}
