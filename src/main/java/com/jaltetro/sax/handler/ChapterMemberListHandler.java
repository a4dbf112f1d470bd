/*
 * SAX handler that turns a list of chapter members into InfoMembers objects. Each
 * ChapterMemberResult start creates a fresh object. The end of each known child element copies the
 * collected text into the matching setter, and the end of ChapterMemberResult appends the object
 * to the list that fetchList returns. Text arrives through characters into one shared buffer that
 * is cleared at every element start.
 */
package com.jaltetro.sax.handler;

import com.jaltetro.data.InfoMembers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChapterMemberListHandler extends DefaultHandler {
	/**
	 * The list grows across parses and is never cleared here, so reusing one handler for a second
	 * document appends to the first document's results.
	 */
	ArrayList<InfoMembers>result=new ArrayList<InfoMembers>();
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Record being filled. Field elements are expected inside a ChapterMemberResult; before the
	 * first one this is null.
	 */
	InfoMembers infoMembers = null;
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	@Override
	public void endDocument() throws SAXException {
		
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Clearing at each start means that, for <BusinessName>Acme</BusinessName>, the buffer
		// holds exactly "Acme" when the end tag arrives. Text between a closing tag and the next
		// opening tag also lands here, but no field reads it.
		buffer.setLength(0);
		if(localName.equals("ChapterMemberResult"))
		{
			infoMembers=new InfoMembers();
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("ChapterMemberResult"))
		{
			result.add(infoMembers);
		}
		else if(localName.equals("BusinessName"))
		{
			if(buffer!=null)
			infoMembers.setMemberBusinessName(buffer.toString());
			else
				infoMembers.setMemberBusinessName("");
		}
		else if(localName.equals("Email"))
		{
			if(buffer!=null)
			infoMembers.setMemberEmail(buffer.toString());
			else
				infoMembers.setMemberEmail("");
		}
		else if(localName.equals("Fax"))
		{
			if(buffer!=null)
			infoMembers.setMemberFax(buffer.toString());
			else
				infoMembers.setMemberFax("");
		}
		else if(localName.equals("FirstName"))
		{
			if(buffer!=null)
			infoMembers.setMemberFirstName(buffer.toString());
			else
				infoMembers.setMemberFirstName("");
		}

		else if(localName.equals("LastName"))
		{
			if(buffer!=null)
			infoMembers.setMemberLastName(buffer.toString());
			else
				infoMembers.setMemberLastName("");
		}
		else if(localName.equals("MemberId"))
		{
			if(buffer!=null)
			infoMembers.setMemberId(buffer.toString());
			else
				infoMembers.setMemberId("");
		}
		else if(localName.equals("MobilePhone"))
		{
			if(buffer!=null)
			infoMembers.setMemberMobilePhone(buffer.toString());
			else
				infoMembers.setMemberMobilePhone("");
		}
		else if(localName.equals("Nickname"))
		{
			if(buffer!=null)
			infoMembers.setMemberNickname(buffer.toString());
			else
				infoMembers.setMemberNickname("");
		}
		else if(localName.equals("PhotoURL"))
		{
			if(buffer!=null)
			infoMembers.setMemberPhotoURL(buffer.toString());
			else
				infoMembers.setMemberPhotoURL("");
		}
		else if(localName.equals("ProfileURL"))
		{
			if(buffer!=null)
			infoMembers.setMemberProfileURL(buffer.toString());
			else
				infoMembers.setMemberProfileURL("");
		}
		else if(localName.equals("ThumbnailURL"))
		{
			if(buffer!=null)
			infoMembers.setMemberThumbnailURL(buffer.toString());
			else
				infoMembers.setMemberThumbnailURL("");
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// A parser may split one text node into several calls, so the chunks are appended rather
		// than assigned.
		this.buffer.append(ch, start, length);
	}
	
	public ArrayList<InfoMembers> fetchList()
	{
		// Returns the handler's own list rather than a copy, so later parses with this handler
		// change what the caller holds.
		return result;
	}
	
}
