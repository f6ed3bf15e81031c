package com.evrolix.youtube;

public final class PlaceholderReplacer
{	
	/**
	 * Fills the title first and then the quality. String.replace swaps every literal occurrence,
	 * so quality text inside a title that matches the quality placeholder is replaced too.
	 */
	public static String replacePlaceholders(final String videoTitle
			, FormatOption prefs, FormatTemplate temp)
	{
		String working = temp.template.replace(temp.titlePlaceholder, videoTitle);
		// The mapping depends on the declaration order of FormatOption, so reordering its
		// constants changes the quality chosen. Ordinals past 5 fall back to quality2k.
		switch (prefs.ordinal())
		{
			case 0:
				working = working.replace(temp.qualityPlaceholder, temp.quality2k);
				break;
				
			case 1:
				working = working.replace(temp.qualityPlaceholder, temp.quality240);
				break;
				
			case 2:
				working = working.replace(temp.qualityPlaceholder, temp.quality1080);
				break;
				
			case 3:
				working = working.replace(temp.qualityPlaceholder, temp.quality720);
				break;

			case 4:
				working = working.replace(temp.qualityPlaceholder, temp.quality480);
				break;
				
			case 5:
				working = working.replace(temp.qualityPlaceholder, temp.qualityMobile);
				break;


			default:
				working = working.replace(temp.qualityPlaceholder, temp.quality2k);
				break;

		}
		
		return working;
	}
	
}
