/*
 * SAX handler that builds a list of chapter groups, each holding its own chapters. A group element
 * starts the result list. Each groupName starts a new group and its end sets the name. The
 * chapters and chapter elements build that group's chapter list, and the end of GroupID sets the
 * chapter id. fetchList returns null until a group element has been seen.
 */
package com.jaltetro.sax.handler;

import com.jaltetro.data.InfoChapter;
import com.jaltetro.data.InfoChapterGroups;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SortedChapterListHandler extends DefaultHandler {
	private StringBuffer buffer = new StringBuffer();
	private ArrayList<InfoChapterGroups> result = null;
	private ArrayList<InfoChapter> listChapters=null;
	InfoChapter infoChapter = null;
	InfoChapterGroups infoChapterGroups=null;
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("group")) {
			result = new ArrayList<InfoChapterGroups>();
		} else if (localName.equals("groupName")) {
			if (infoChapterGroups != null) {
				// The previous group is stored only when the next groupName opens; the last group
				// is stored at the end of the group element.
				result.add(infoChapterGroups);
			}
			infoChapterGroups = new InfoChapterGroups();
		} else if (localName.equals("chapters")) {
			listChapters = new ArrayList<InfoChapter>();
		} else if(localName.equals("chapter")){
			infoChapter=new InfoChapter();
		}
		else if (localName.equals("GroupID")) {
			// The buffer still holds the text gathered since the previous element start, so the
			// chapter name is the text before GroupID. For example, <name>North</name><GroupID>
			// gives "North", plus any whitespace between the tags.
			infoChapter.setStrChapterName(buffer.toString());
		} 
		// Clearing after the dispatch above is needed, because that branch reads the old text.
		buffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("group")) {
			if (infoChapterGroups != null) {
				result.add(infoChapterGroups);
			}
		} else if (localName.equals("chapters")) {
			infoChapterGroups.setListChapters(listChapters);
		}else if(localName.equals("chapter")){
			listChapters.add(infoChapter);
		}
		else if (localName.equals("groupName")) {
			infoChapterGroups.setStrGroupName(buffer.toString());
		} 
		else if(localName.equals("groupName"))
		{
			infoChapterGroups.setStrGroupName(buffer.toString());
		}
		else if (localName.equals("GroupID")) {
			// Non-numeric text, including surrounding whitespace such as "7 ", makes parseInt
			// throw NumberFormatException, which aborts the parse.
			infoChapter.setIntChapterId(Integer.parseInt(buffer.toString()));
		}
		
		
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		this.buffer.append(ch, start, length);
	}

	public ArrayList<InfoChapterGroups> fetchList() {
		return result;
	}
}
