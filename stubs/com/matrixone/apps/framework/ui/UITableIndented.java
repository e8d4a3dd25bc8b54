// Stand-in for the platform's indented table.
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.MapList;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import matrix.db.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UITableIndented {
	/**
	 * The context is ignored; only rowId, markup and named column cells of each object element are
	 * kept.
	 */
	public static MapList getChangedRowsMapFromElement(Context context, Object contextData) throws Exception {
		MapList rows = new MapList();
		NodeList objects = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(contextData.toString()))).getElementsByTagName("object");

		for (int i = 0; i < objects.getLength(); i++) {
			Element object = (Element) objects.item(i);
			HashMap<String, String> columns = new HashMap<>();
			for (Node cell = object.getFirstChild(); cell != null; cell = cell.getNextSibling())
				if ("column".equals(cell.getNodeName()))
					columns.put(((Element) cell).getAttribute("name"), cell.getTextContent());

			HashMap<String, Object> row = new HashMap<>();
			row.put("rowId", object.getAttribute("rowId"));
			row.put("markup", object.getAttribute("markup"));
			row.put("columns", columns);
			rows.add(row);
		}
		return rows;
	}
}
